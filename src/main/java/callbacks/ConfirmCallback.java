package callbacks;

/** Told when the download may go ahead (null when never-ask skipped the dialog). */
public interface ConfirmCallback {
    void onConfirm(Object result);
}
