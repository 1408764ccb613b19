import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Main writes its answer to this fixed name in the working directory, not the temporary
     * folder, so all tests share one file.
     */
    private final File solution = new File("solution_file.csn");

    @After
    public void deleteSolution() {
        // Deleting after each test keeps a run that writes nothing from reading an earlier test's
        // answer.
        solution.delete();
    }

    private List<String> solve(String caveFile) throws IOException {
        Path path = folder.newFile("caves.cav").toPath();
        Files.writeString(path, caveFile);
        Main.main(new String[] {path.toString()});
        return Files.readAllLines(solution.toPath());
    }

    private static float length(List<String> solution) {
        // The second line holds the total after a "Length:" prefix.
        return Float.parseFloat(solution.get(1).substring("Length:".length()));
    }

    @Test
    public void findsTheShorterRouteThroughTheOneWayConnection() throws IOException {
        // Cave 4 is first reached through cave 2 (6.0 from the start), then through cave 3
        // (5.16), which connects to cave 4 one way only; read by rows, the route would be 1 2 4 5.
        List<String> solution = solve("5\n0,0\n3,0\n1,3\n3,3\n6,0\n"
                + "0,1,1,0,0\n1,0,0,1,0\n1,0,0,0,0\n0,1,1,0,1\n0,0,0,1,0\n");
        assertEquals("1 3 4 5 ", solution.get(0));
        // Legs (0,0)-(1,3), (1,3)-(3,3) and (3,3)-(6,0) sum to about 9.405; the float result needs
        // a tolerance.
        assertEquals(Math.sqrt(10) + 2 + Math.sqrt(18), length(solution), 1e-4);
    }

    @Test
    public void readsACoordinatePairSplitAcrossLines() throws IOException {
        // The first cave's x ends the header line and its y starts the next.
        List<String> solution = solve("2,0\n0,3,4\n0,0,1,0\n");
        assertEquals("1 2 ", solution.get(0));
        assertEquals(5f, length(solution), 1e-4);
    }

    @Test
    public void writesZeroWhenTheLastCaveCannotBeReached() throws IOException {
        // Caves 1 and 2 connect both ways; cave 3 has no connection.
        List<String> solution = solve("3,0,0,1,1,2,2,0,1,0,1,0,0,0,0,0\n");
        assertEquals("0", solution.get(0));
        assertEquals(0f, length(solution), 0f);
    }
}
