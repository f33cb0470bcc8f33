/*
 * Reads the classpath resource test.txt, found relative to this class's package, into one string,
 * then pulls values out of it by key. loadText must run before extractBetween, because
 * extractBetween reads the text field that loadText fills.
 */
package com.elmerio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourceTextReader {

    private String text;

    /**
     * Reads in 1024-character chunks until read returns -1, closing the reader even if a read
     * throws.
     */
    final void loadText() throws IOException {
        InputStream in = getClass().getResourceAsStream("test.txt");
        InputStreamReader reader = new InputStreamReader(in);
        StringBuffer buffer = new StringBuffer(1024);
        char[] chars = new char[1024];
        int bytesRead;

        try {
            while ((bytesRead = reader.read(chars, 0, chars.length)) != -1) {
                buffer.append(chars, 0, bytesRead);
            }
        } finally {
            reader.close();
        }

        text = buffer.toString();
    }

   /**
    * Skips the key and the single character after it, then reads up to the next '#'. For example,
    * "name=Bob#" with key "name" gives begin 0, a start of 5 and the result "Bob".
    */
   public final String extractBetween(final String key) {
        String txt = null;
        String content = text.trim( );
        String keyName = key.trim( );
        int begin = content.indexOf( keyName );
        txt = content.substring( begin + keyName.length( ) + 1, content.indexOf("#", begin + keyName.length( ) +1));
        return txt;
    }

}
