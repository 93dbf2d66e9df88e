package com.getcapacitor.util;

/** Replacement for Capacitor's WebColor: parses a web colour string. */
public class WebColor {
    /** Parses "#RRGGBB" or "#RRGGBBAA" into ARGB; anything else throws IllegalArgumentException. */
    public static int parseColor(String color) {
        if (color == null || color.length() < 2 || color.charAt(0) != '#') {
            throw new IllegalArgumentException("Unknown color: " + color);
        }
        String hex = color.substring(1);
        if ((hex.length() != 6 && hex.length() != 8) || !hex.matches("[0-9A-Fa-f]+")) {
            throw new IllegalArgumentException("Unknown color: " + color);
        }
        long value = Long.parseLong(hex, 16);
        if (hex.length() == 6) {
            return (int) (0xFF000000L | value);
        }
        return (int) (((value & 0xFF) << 24) | (value >>> 8));
    }
}
