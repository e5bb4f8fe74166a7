package com.fenreria.sdk;

public class ByteSizeFormatter {
    public static String formatBytes(long j) {
        if (j < 1024) {
            return j + " B";
        }
        double dLog = Math.log(j);
        double dLog2 = Math.log(1024.0d);
        // Exponent is floor(log base 1024 of j), at least 1 here. For example, 1536 gives 1 and
        // "1.5 KB".
        int dLog3 = (int) (dLog / dLog2);
        return String.format("%.1f %sB", Double.valueOf(((double) j) / Math.pow(1024.0d, dLog3)), "" + "KMGTPE".charAt(dLog3 - 1));
    }
}
