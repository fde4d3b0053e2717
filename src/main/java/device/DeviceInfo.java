/*
 * Holder for device details whose toString renders them in a fixed single-line format only when
 * kind is 0.
 */
package device;

import java.io.Serializable;

public final class DeviceInfo {
    public final int kind;
    public String serialNumber;
    public Object sdkVersion;
    public Object manufacture;
    public Object model;
    public Serializable androidVersion;
    public Object romVersion;
    public Object spVersion;

    public DeviceInfo(int kind) {
        this.kind = kind;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("DeviceInfo{serialNumber='");
                sb.append(this.serialNumber);
                sb.append("', aarVersion='1.2.12.2', sdkVersion='");
                // Object fields are cast to String, so a non-null value of another type throws
                // ClassCastException.
                sb.append((String) this.sdkVersion);
                sb.append("', manufacture='");
                sb.append((String) this.manufacture);
                sb.append("', model='");
                sb.append((String) this.model);
                sb.append("', androidVersion='");
                sb.append((String) this.androidVersion);
                sb.append("', romVersion='");
                sb.append((String) this.romVersion);
                sb.append("', SPVersion='");
                sb.append((String) this.spVersion);
                sb.append("'}");
                return sb.toString();
            default:
                // Any other kind falls back to Object.toString.
                return super.toString();
        }
    }
}
