package m2;

import java.util.List;

/** Stands in for the ads SDK's RequestConfiguration (test device ids). */
public final class m_2 {
    public final List testDeviceIds;

    public m_2(List testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
