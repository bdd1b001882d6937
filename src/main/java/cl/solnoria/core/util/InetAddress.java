package cl.solnoria.core.util;

public class InetAddress {

    public static boolean isIntranet(String address) {
        if (isPrivate(address) || isLocal(address)) {
            return true;
        }

        return false;
    }

    public static boolean isInternet(String address) {
        return isPublic(address);
    }

    public static boolean isPublic(String address) {
        return !isPrivate(address);
    }

    public static boolean isPrivate(String address) {
        // 10.0.0.0 - 10.255.255.255
        // 172.16.0.0 - 172.31.255.255
        // 192.168.0.0 - 192.168.255.255

        String[] octects = address.split("\\.");

        // Any string that does not split into exactly four parts, such as "::1", is treated as not
        // private.
        if (octects.length != 4) {
            return false;
        }

        if (octects[0].equals("10")) {
            return true;
        }

        if (octects[0].equals("172")) {
            int second = Integer.parseInt(octects[1]);
            if (16 <= second && second <= 31) {
                return true;
            }
            return false;
        }

        if (octects[0].equals("192") && octects[1].equals("168")) {
            return true;
        }

        // apipa
        if (octects[0].equals("169") && octects[1].equals("254")) {
            return true;
        }

        return false;
    }

    public static boolean isLocal(String address) {
        // Only this exact string counts as local; other 127.x addresses do not.
        if (address.equals("127.0.0.1")) {
            return true;
        }

        return false;
    }
}
