package tvrtka;

/**
 * STAND-IN until issue 3 (Opći podaci).
 */
public class TvrtkaController {
}
