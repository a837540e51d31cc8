package request;

/** A save job: its owner (a core.ResultHost) and whether the rate prompt follows success. */
public class SaveRequest {
    public Object owner;
    public boolean askForRating;
}
