/**
 * Integer x,y grid position of a cave, read from the input file.
 */
class Coordinate {
    public int x;
    public int y;
}
