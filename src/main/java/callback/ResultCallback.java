package callback;

/** Outcome of a background job: onSuccess with its value, or onFailure with a code. */
public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(int code);
}
