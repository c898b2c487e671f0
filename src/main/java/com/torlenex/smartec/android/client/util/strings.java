/*
 * appendAll joins its arguments. format fills %s placeholders with the arguments in order, then
 * pads the text before a %t marker with spaces up to the column written after it.
 */
package com.torlenex.smartec.android.client.util;

public class strings {

    public static String appendAll(String... strings) {
        StringBuilder sb = new StringBuilder();

        for (String string : strings) {
            // StringBuilder appends a null argument as the text null.
            sb.append(string);

        }
        return sb.toString();
    }

    /***
     * USE %s FOR STRING %t[int] FOR TAB
     * @param fmt use %s%s for " "
     */
    public static String format(String fmt, Object ... args) {
        // Puts a space between placeholders written back to back, so "%s%s" with a and b gives "a
        // b".
        fmt = fmt.replace("%s%s", "%s %s");
        // The limit -1 keeps trailing empty parts, so tmp holds one part more than there are %s.
        String[] tmp = fmt.split("%s", -1);
        
        String res = "";
        int i;
        // Arguments beyond the placeholders are dropped. With too few arguments, the text is kept
        // up to the first unfilled placeholder and the rest is dropped.
        for (i = 0; i < tmp.length - 1 && i < args.length; i++) {
            String msg = tmp[i];
            res += msg + (args[i] == null ? "NULL" : args[i].toString());
        }
        if (i < tmp.length) {
            res += tmp[i];
        }

        if (res.indexOf("%t")==-1) {
            return res;
        } else {
            // Only the first two parts are used: tokens[0] is the text before the first %t, and
            // tokens[1] is the text after it.
            String[] tokens = res.split("%t");
            String named = "";

            // The digits right after %t form the column number; if there are none, parseInt throws
            // a NumberFormatException.
            for (int j = 0; j < tokens[1].toCharArray().length; j++) {
                Character c = tokens[1].toCharArray()[j];
                if (Character.isDigit(c)) {
                    named=named+c;
                }else{
                    break;
                }
            }
            
            int tab = Integer.parseInt(named);

            int occupy = tokens[0].length();
            // Pads to tab-1 characters: "ab%t6c" gives "ab", then 3 spaces, then "c".
            if(occupy<tab){
                for(int j=0;j<tab-occupy-1;j++){
                    tokens[0]=tokens[0]+" ";
                }
            }
      
            return tokens[0] + tokens[1].substring(named.length(), tokens[1].length());
        }
    }
}
