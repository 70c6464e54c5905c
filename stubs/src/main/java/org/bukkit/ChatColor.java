// Stand-in for the Bukkit API's ChatColor (not the real API): the colour codes the plugins use.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), ITALIC('o'), RESET('r');

    private static final char SIGN = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + SIGN + code;
    }

    public static String translateAlternateColorCodes(char alt, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            // Only lowercase codes are turned here; Bukkit also accepts uppercase ones and
            // lowercases them.
            if (chars[i] == alt && "0123456789abcdefklmnor".indexOf(chars[i + 1]) >= 0) {
                chars[i] = SIGN;
            }
        }
        return new String(chars);
    }
}
