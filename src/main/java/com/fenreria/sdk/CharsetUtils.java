package com.fenreria.sdk;

import java.io.IOException;
import java.nio.charset.Charset;

public class CharsetUtils {

    /**
     * The charset used for every cached text file.
     */
    public static Charset getCharset() throws IOException {
        return Charset.forName("UTF-8");
    }
}
