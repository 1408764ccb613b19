/*
 * Reads a comma-separated cave file named by the first argument, builds a directed graph of caves,
 * then runs an A* search from cave 0 to the last cave, using straight-line distance as the
 * heuristic. The file holds the cave count N, then N x,y coordinate pairs, then N*N 0/1 link
 * flags. Because the counters carry across lines, it does not matter how tokens are split over
 * lines. The route found is written one-based with its length through printCaveRouteSolution, or 0
 * when the goal cannot be reached.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Main {

    /**
     * Euclidean distance between cave positions, e.g. (0,0) to (3,4) gives 5.0; it serves both as
     * edge cost and as the heuristic.
     */
    public static float calculateDistance(Cave cave1, Cave cave2) {
        return (float) Math.sqrt((Math.pow((cave2.coordinates.x - cave1.coordinates.x), 2) + Math.pow((cave2.coordinates.y
                - cave1.coordinates.y), 2)));
    }

    /**
     * Overwrites solution_file.csn in the working directory with the path on one line and Length:
     * followed by the cost on the next.
     */
    public static void printCaveRouteSolution(String path, float pathCost) throws IOException {
        FileWriter fileWriter = new FileWriter("solution_file.csn");
        PrintWriter printWriter = new PrintWriter(fileWriter);
        printWriter.print(path + System.getProperty("line.separator") + "Length:" + pathCost);
        printWriter.close();
    }

    public static void main(String[] args) throws IOException {
        File file = null;

        if (args.length == 0) {
            // If no file is passed, print a message and exit
            System.out.println("No file has been passed");
            System.exit(0);
        } else {
            file = new File(args[0]);
            if (!file.exists()) {
                System.out.println("The file does not exist");
                System.exit(0);
            }
        }


        List<Cave> caves = new ArrayList<>();
        int numberOfCaves = 0;
        boolean headerRead = false;
        boolean coordinatesRead = false;

        // counter numbers caves while coordinates are read, then becomes the matrix row index;
        // caveConnectionsCounter is the column index.
        int counter = 0;
        int caveConnectionsCounter = 0;

        FileReader fileReader = new FileReader(file);
        BufferedReader bufferedReader = new BufferedReader(fileReader);

        String line;
        while ((line = bufferedReader.readLine()) != null) {
            String[] fileContent = line.split(",");
            for (int i = 0; i < fileContent.length; i++) {
                if (!headerRead) {
                    headerRead = true;
                    // The first token is N; any further tokens on that line are taken as
                    // coordinates.
                    numberOfCaves = Integer.parseInt(fileContent[i]);
                } else if (headerRead && !coordinatesRead) {
                    Cave cave = new Cave();
                    cave.caveNumber = counter;
                    cave.coordinates = new Coordinate();
                    cave.coordinates.x = Integer.parseInt(fileContent[i]);
                    // Coordinates come in x,y pairs; the pair is consumed here and i++ below skips y.
                    // When y starts the next line, that line is read and y is its first token.
                    if (i + 1 == fileContent.length) {
                        fileContent = bufferedReader.readLine().split(",");
                        i = -1;
                    }
                    cave.coordinates.y = Integer.parseInt(fileContent[i + 1]);
                    cave.connections = new ArrayList<>();
                    caves.add(cave);
                    counter++;
                    i++;
                    // After N pairs, counter is reset so it can serve as the row index for the
                    // link matrix.
                    if (counter == numberOfCaves) {
                        counter = 0;
                        coordinatesRead = true;
                    }
                } else if (headerRead && coordinatesRead) {
                    // A 1 at row counter, column caveConnectionsCounter links the column cave to
                    // the row cave. With N=3, the sixth flag is row 1, column 2, so a 1 there
                    // links cave 2 to cave 1.
                    if (Integer.parseInt(fileContent[i]) == 1) {
                        caves.get(caveConnectionsCounter).connections.add(caves.get(counter));
                    }
                    caveConnectionsCounter++;
                    // The column wraps after N flags and the row advances.
                    if (caveConnectionsCounter == numberOfCaves) {
                        counter++;
                        caveConnectionsCounter = 0;
                    }
                }
            }
        }

        fileReader.close();
        bufferedReader.close();


        List<Cave> openList = new ArrayList<>();
        List<Cave> closedList = new ArrayList<>();
        HashMap<Cave, Cave> parentMap = new HashMap<>();
        Cave currentCave = caves.get(0);
        HashMap<Cave, Float> fScoreMap = new HashMap<>(); //Estimated cost of the path from S through a cave to G
        HashMap<Cave, Float> gScoreMap = new HashMap<>(); //Actual cost of getting to a particular cave from S
        StringBuilder pathToGoal = new StringBuilder();
        float length = 0;


        openList.add(currentCave);
        parentMap.put(currentCave, null);
        // The start cave has g 0 and f equal to its straight-line distance to the goal, cave N-1.
        fScoreMap.put(currentCave, calculateDistance(currentCave, caves.get(numberOfCaves - 1)));
        gScoreMap.put(currentCave, 0f);

        while (!openList.isEmpty()) {
            currentCave = null;
            // Linear scan for the lowest f; the strict comparison keeps the earliest cave in list
            // order on ties.
            for (Cave cave : openList) {
                if (currentCave == null) {
                    currentCave = cave;
                }
                if (fScoreMap.get(cave) < fScoreMap.get(currentCave)) {
                    currentCave = cave;
                }
            }

            // The goal is tested when a cave is chosen for expansion, not when it is first
            // discovered.
            if (currentCave.caveNumber == numberOfCaves - 1) {
                // At the goal the heuristic is zero, so f equals the travelled length: for caves
                // at (0,0), (3,4), (6,8) linked in a chain, the output is 1 2 3 with Length:10.0.
                length = fScoreMap.get(currentCave);
                do {
                    // Output numbers are one-based, e.g. cave 0 prints as 1.
                    // Walking parents backwards, each number is prepended so the path reads start
                    // to goal.
                    pathToGoal.insert(0, (currentCave.caveNumber + 1) + " ");
                    currentCave = parentMap.get(currentCave);
                } while (currentCave != null);
                printCaveRouteSolution(pathToGoal.toString(), length);
                return;
            }

            openList.remove(currentCave);
            closedList.add(currentCave);

            for (Cave neighbour : currentCave.connections) {
                // Caves already expanded are not revisited.
                if (closedList.contains(neighbour)) {
                    continue;
                }

                // Tentative cost of reaching the neighbour through the current cave.
                float neighbourScore = gScoreMap.get(currentCave) + calculateDistance(currentCave, neighbour);

                // A newly found cave is always recorded; a known one only when this route is
                // strictly cheaper.
                if (!openList.contains(neighbour)) {
                    openList.add(neighbour);
                } else if (neighbourScore >= gScoreMap.get(neighbour)) {
                    continue;
                }
                parentMap.put(neighbour, currentCave);
                gScoreMap.put(neighbour, neighbourScore);
                fScoreMap.put(neighbour, gScoreMap.get(neighbour) + calculateDistance(neighbour, caves.get(numberOfCaves - 1)));
            }
        }
        // The open list emptied without reaching the goal, so 0 and Length:0.0 are written.
        printCaveRouteSolution(Integer.toString(0), 0f);
    }
}
