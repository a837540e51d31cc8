package t2;

import android.os.RemoteException;

/** Stands in for the ads SDK's interstitial manager; j3 takes the full-screen content callback. */
public final class L_2 {
    public t_2 callback;

    public void j3(t_2 callback) throws RemoteException {
        this.callback = callback;
    }
}
