// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAVideoEntity): a loaded animation file. The stand-in keeps the
// file's bytes; it does not parse frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    byte[] getData() {
        return data;
    }
}
