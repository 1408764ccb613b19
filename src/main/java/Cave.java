/*
 * A graph node holding a cave's index, position and outgoing links.
 */
import java.util.List;

class Cave {
    public int caveNumber;
    public Coordinate coordinates;
    public List<Cave> connections;
}
