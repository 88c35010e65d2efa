package b4a.example;

/** A module of the app whose code this project does not hold: the other modules only name its type. */
public class dateutils {
}
