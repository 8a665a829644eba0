/* Stand-in for the SVGA player's callback (a renderer, not rebuilt): paused, finished, step. */
package com.opensource.svgaplayer;

public interface s_2 {
    void z();

    void j();

    void j(int frame, double percentage);
}
