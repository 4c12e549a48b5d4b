/*
 * Picks an EGL configuration for a GLSurfaceView that renders OpenGL ES 2 to a window with at
 * least RGB565 color, 16-bit depth and 8-bit stencil. chooseConfig asks EGL twice, once to count
 * matches and once to fetch them, then re-reads each candidate's attributes through attribute and
 * keeps the lowest-scoring one. Any failure to find a usable config throws
 * IllegalArgumentException.
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public final class Cocos2dxCompatibleConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * EGL renderable-type bit for OpenGL ES 2, which EGL10 does not define.
     */
    private static final int EGL_OPENGL_ES2_BIT = 0x0004;

    /**
     * Returns -1 when the query fails, so the range checks in chooseConfig reject that config.
     */
    private static int attribute(EGL10 gl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        return gl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : -1;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 gl, EGLDisplay display) {
        final int[] attributes = {
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_STENCIL_SIZE, 8,
                EGL10.EGL_NONE
        };
        final int[] count = new int[1];
        // Passing a null array only counts the matches into count[0].
        if (!gl.eglChooseConfig(display, attributes, null, 0, count) || count[0] == 0) {
            throw new IllegalArgumentException("No ES2 window config with depth >=16 and stencil >=8");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        // The second call fills the sized array and may rewrite count[0].
        if (!gl.eglChooseConfig(display, attributes, configs, configs.length, count)) {
            throw new IllegalArgumentException("Cannot enumerate ES2 window configs");
        }

        EGLConfig best = null;
        int bestScore = Integer.MAX_VALUE;
        // Bounded by both values in case the second call reported a different count.
        for (int i = 0; i < count[0] && i < configs.length; i++) {
            EGLConfig config = configs[i];
            if (config == null) {
                continue;
            }
            int red = attribute(gl, display, config, EGL10.EGL_RED_SIZE);
            int green = attribute(gl, display, config, EGL10.EGL_GREEN_SIZE);
            int blue = attribute(gl, display, config, EGL10.EGL_BLUE_SIZE);
            int alpha = attribute(gl, display, config, EGL10.EGL_ALPHA_SIZE);
            int depth = attribute(gl, display, config, EGL10.EGL_DEPTH_SIZE);
            int stencil = attribute(gl, display, config, EGL10.EGL_STENCIL_SIZE);
            // Re-checks the minimums per config; alpha below zero only means its query failed.
            if (red < 5 || green < 6 || blue < 5 || alpha < 0 || depth < 16 || stencil < 8) {
                continue;
            }
            int surfaceType = attribute(gl, display, config, EGL10.EGL_SURFACE_TYPE);
            int renderableType = attribute(gl, display, config, EGL10.EGL_RENDERABLE_TYPE);
            if (surfaceType < 0 || renderableType < 0
                    || (surfaceType & EGL10.EGL_WINDOW_BIT) == 0
                    || (renderableType & EGL_OPENGL_ES2_BIT) == 0) {
                continue;
            }

            // Lower score wins: prefer RGB565, then fewer samples, then the smallest depth/stencil
            int colorScore = (red == 5 && green == 6 && blue == 5 && alpha == 0) ? 0
                    : (red == 8 && green == 8 && blue == 8 && alpha == 0) ? 1
                    : (red == 8 && green == 8 && blue == 8 && alpha == 8) ? 2 : 3;
            // A failed sample query counts as zero samples.
            int samples = Math.max(0, attribute(gl, display, config, EGL10.EGL_SAMPLES));
            // Example: RGB565, no alpha, 0 samples, depth 16, stencil 8 scores 24; RGBA8888 with 4
            // samples, depth 24, stencil 8 scores 20432.
            int score = colorScore * 10000 + samples * 100 + depth + stencil;
            if (score < bestScore) {
                bestScore = score;
                best = config;
            }
        }
        // Reached when every candidate was skipped by the checks above.
        if (best == null) {
            throw new IllegalArgumentException("No usable ES2 depth/stencil window config");
        }
        return best;
    }
}
