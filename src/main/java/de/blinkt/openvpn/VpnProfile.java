/*
 * Plain data holder for one stored profile: its name and server host.
 */
package de.blinkt.openvpn;

/** A saved VPN profile, as Gson reads it from its stored JSON. */
public class VpnProfile {
    public String mName;
    public String mServerName;
}
