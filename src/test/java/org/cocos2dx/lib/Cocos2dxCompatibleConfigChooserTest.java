/*
 * Runs Cocos2dxCompatibleConfigChooser.chooseConfig against a hand-written EGL10 that lists the
 * given Config objects and answers attribute queries from each config's map. One test checks the
 * ranking: RGB565 over 8-bit colour, no alpha over alpha, fewer samples, then smaller depth, with
 * the first listed winning a tie. The other checks filtering: configs under the depth or stencil
 * minimum, or with an attribute query that fails, are skipped, and an IllegalArgumentException is
 * thrown when none is left.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class Cocos2dxCompatibleConfigChooserTest {
    /**
     * An empty display object; DeviceEgl never looks at it.
     */
    private static final EGLDisplay DISPLAY = new EGLDisplay() {};

    /** A config of a device with no GPU; an attribute that it lacks fails to be queried. */
    private static class Config extends EGLConfig {
        /**
         * Maps EGL10 attribute constants to values; a missing key makes the query for that
         * attribute fail.
         */
        final Map<Integer, Integer> attributes = new HashMap<>();

        Config(int red, int green, int blue, int alpha, int depth, int stencil, int samples) {
            // Key and value alternate in this array. Besides the given sizes, every config lists
            // the window surface bit and a renderable type of 4.
            int[] pairs = {EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE, blue,
                    EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE, stencil,
                    EGL10.EGL_SAMPLES, samples, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                    EGL10.EGL_RENDERABLE_TYPE, 4};
            for (int i = 0; i < pairs.length; i += 2) {
                attributes.put(pairs[i], pairs[i + 1]);
            }
        }

        /**
         * Removes one attribute so that querying it fails, and returns this so it can be chained
         * after the constructor.
         */
        Config without(int attribute) {
            attributes.remove(attribute);
            return this;
        }
    }

    /**
     * Stands for the device's EGL (no GPU here): it lists the given configs and answers their
     * attribute queries. EGL10 is implemented by hand, since a proxy would run its static
     * initializer, which needs the native EGL library.
     */
    private static class DeviceEgl implements EGL10 {
        final List<Config> configs;

        DeviceEgl(List<Config> configs) {
            this.configs = configs;
        }

        /**
         * Ignores the requested attributes and offers every config. When out is null only the
         * count is filled in, which serves a first call that only asks how many configs there are.
         */
        public boolean eglChooseConfig(EGLDisplay d, int[] attributes, EGLConfig[] out, int size, int[] count) {
            for (int i = 0; out != null && i < size; i++) {
                out[i] = configs.get(i);
            }
            // The count is always the full list size, whatever size was asked for.
            count[0] = configs.size();
            return true;
        }

        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
            // For a missing attribute it returns false and leaves value unchanged.
            Integer v = ((Config) config).attributes.get(attribute);
            if (v != null) {
                value[0] = v;
            }
            return v != null;
        }

        /**
         * The remaining EGL calls answer with false, null or 0.
         */
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int size, int[] n) { return false; }
        public EGLContext eglGetCurrentContext() { return null; }
        public EGLDisplay eglGetCurrentDisplay() { return null; }
        public EGLSurface eglGetCurrentSurface(int which) { return null; }
        public EGLDisplay eglGetDisplay(Object id) { return null; }
        public int eglGetError() { return 0; }
        public boolean eglInitialize(EGLDisplay d, int[] version) { return false; }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return false; }
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
        public String eglQueryString(EGLDisplay d, int name) { return null; }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
        public boolean eglReleaseThread() { return false; }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglTerminate(EGLDisplay d) { return false; }
        public boolean eglWaitGL() { return false; }
        public boolean eglWaitNative(int engine, Object bindTarget) { return false; }
    }

    private static EGLConfig choose(Config... configs) {
        // A new chooser for each call, so no state carries over between choices.
        return new Cocos2dxCompatibleConfigChooser().chooseConfig(new DeviceEgl(Arrays.asList(configs)), DISPLAY);
    }

    @Test
    public void prefersRgb565ThenFewerSamplesThenSmallerDepthAndStencilAndTheFirstOnATie() {
        // rgb565 beats both 8-bit configs even with deeper depth and 4 samples. Without it, rgb888
        // (alpha 0) beats rgba8888, which differs only in alpha.
        Config rgba8888 = new Config(8, 8, 8, 8, 16, 8, 0), rgb888 = new Config(8, 8, 8, 0, 16, 8, 0);
        Config rgb565 = new Config(5, 6, 5, 0, 24, 8, 4);
        assertSame(rgb565, choose(rgba8888, rgb888, rgb565));
        assertSame(rgb888, choose(rgba8888, rgb888));

        // Same colour, depth and stencil: 0 samples beats 4.
        Config fewerSamples = new Config(5, 6, 5, 0, 24, 8, 0);
        assertSame(fewerSamples, choose(rgb565, fewerSamples));
        // Same except depth: 16 beats 24.
        Config smaller = new Config(5, 6, 5, 0, 16, 8, 0);
        assertSame(smaller, choose(fewerSamples, smaller));
        // An identical twin listed second loses, so the first config wins a tie.
        Config twin = new Config(5, 6, 5, 0, 16, 8, 0);
        assertSame(smaller, choose(smaller, twin));
    }

    @Test
    public void skipsConfigsBelowTheMinimumsOrFailingAQueryAndThrowsWhenNoneIsUsable() {
        Config usable = new Config(8, 8, 8, 8, 24, 8, 4);
        // shallow (depth 8) and noStencil (stencil 0) are skipped, while depth 16 with stencil 8
        // passes elsewhere; unknownAlpha and noWindow each fail a query. usable is listed last and
        // ranks worse on every rule, so it wins only because all the others were filtered out.
        Config shallow = new Config(5, 6, 5, 0, 8, 8, 0), noStencil = new Config(5, 6, 5, 0, 16, 0, 0);
        Config unknownAlpha = new Config(5, 6, 5, 0, 16, 8, 0).without(EGL10.EGL_ALPHA_SIZE);
        Config noWindow = new Config(5, 6, 5, 0, 16, 8, 0).without(EGL10.EGL_SURFACE_TYPE);
        assertSame(usable, choose(shallow, noStencil, unknownAlpha, noWindow, usable));

        // Both an empty list and a list holding only unusable configs throw.
        assertThrows(IllegalArgumentException.class, () -> choose());
        assertThrows(IllegalArgumentException.class, () -> choose(shallow, unknownAlpha));
    }
}
