/*
 * Draws frames given as a full-size Y plane and half-size U and V planes through an OpenGL ES 2
 * program. buildProgram compiles the shaders, buildTextures uploads each frame, and drawFrame
 * paints a quad whose size and offset come from a Transform that zoom2 and move2 change. All GL
 * work must run on the thread holding the GL context, in the order build program, upload textures,
 * draw. drawFrame draws nothing until the first two have succeeded. The static helpers take the
 * program and Transform as arguments rather than this instance's state.
 */
package com.dormelin.ppsplayer;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2 program that draws decoded I420 frames (three luminance textures converted to RGB in the fragment
 * shader), zoomed and moved by the user. GL calls run on the GL thread; zoom and move may come from any thread.
 */
public class GLProgram {

    private static final String TAG = "GLProgram";

    /**
     * Corners are scaled by uScale and shifted by uOffset, so scale 2 with offset 0 doubles the
     * picture about the view's centre; uTexMatrix transforms the texture coordinates.
     */
    static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "uniform vec2 uScale;\n"
            + "uniform vec2 uOffset;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPosition.xy * uScale + uOffset, 0.0, 1.0);\n"
            + "  vTexCoord = (uTexMatrix * vec4(aTexCoord, 0.0, 1.0)).xy;\n"
            + "}\n";

    /**
     * Each plane comes from the red channel of its own texture. Y has 0.0625 subtracted and is
     * stretched by 1.1643, U and V are centred on zero by subtracting 0.5, and the three are mixed
     * into RGB with the fixed weights below.
     */
    private static final String YUV_FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D tex_y;\n"
            + "uniform sampler2D tex_u;\n"
            + "uniform sampler2D tex_v;\n"
            + "void main() {\n"
            + "  float y = 1.1643 * (texture2D(tex_y, vTexCoord).r - 0.0625);\n"
            + "  float u = texture2D(tex_u, vTexCoord).r - 0.5;\n"
            + "  float v = texture2D(tex_v, vTexCoord).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.5958 * v, y - 0.39173 * u - 0.81290 * v, y + 2.017 * u, 1.0);\n"
            + "}\n";

    /**
     * Column-major 4x4 identity; drawFrame passes it as uTexMatrix so texture coordinates pass
     * through unchanged.
     */
    static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    /**
     * Clip-space corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     */
    private static final FloatBuffer VERTICES = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    /**
     * Pairs with VERTICES but with t flipped, so the first uploaded row of each plane (t = 0)
     * lands at the top of the view.
     */
    private static final FloatBuffer TEX_COORDS = floats(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f);

    private final Transform transform = new Transform();
    private int program;
    /**
     * GL texture names for Y, U and V; 0 in the first slot means none exist yet.
     */
    private final int[] textures = new int[3];
    /**
     * Size the textures were allocated with; a frame of any other size makes buildTextures
     * allocate anew.
     */
    private int textureWidth;
    private int textureHeight;

    public boolean isProgramBuilt() {
        return program > 0;
    }

    public void buildProgram() {
        if (program <= 0) {
            // On a link failure build returns 0, so the next call tries again.
            program = build(VERTEX_SHADER, YUV_FRAGMENT_SHADER);
        }
    }

    /** Loads the three planes of a width x height frame into the textures. */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        boolean resized = width != textureWidth || height != textureHeight;
        // New names are made on first use or on a size change, and the old ones are deleted first.
        if (textures[0] == 0 || resized) {
            if (textures[0] != 0) {
                GLES20.glDeleteTextures(3, textures, 0);
            }
            GLES20.glGenTextures(3, textures, 0);
            textureWidth = width;
            textureHeight = height;
        }
        loadPlane(textures[0], y, width, height, resized);
        // U and V are a quarter of the Y plane: a 1280x720 frame gives 640x360 chroma planes, and
        // integer division rounds an odd width down, e.g. 641 to 320.
        loadPlane(textures[1], u, width / 2, height / 2, resized);
        loadPlane(textures[2], v, width / 2, height / 2, resized);
    }

    private static void loadPlane(int texture, ByteBuffer data, int width, int height, boolean allocate) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Plane rows are packed without padding. The default alignment of 4 would misread a row
        // whose length is not a multiple of 4, such as a 318-byte chroma row.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        if (allocate) {
            // Filter and wrap settings belong to the texture object, so they are set only at
            // allocation. Linear filtering without mipmaps and clamp-to-edge also keep a
            // non-power-of-two texture usable in ES 2.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Allocates storage at the new size; later frames of the same size go through
            // glTexSubImage2D, which overwrites that storage.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
        } else {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_LUMINANCE,
                    GLES20.GL_UNSIGNED_BYTE, data);
        }
    }

    public void drawFrame() {
        if (program <= 0 || textures[0] == 0) {
            return;
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        String[] samplers = {"tex_y", "tex_u", "tex_v"};
        // Texture unit i holds plane i, and the sampler of the same name is set to i.
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        drawQuad(program, transform, IDENTITY);
    }

    /**
     * Must run on the GL thread with the context current; zeroing the names and size makes the
     * next buildProgram and buildTextures start over.
     */
    public void glDeleteProgram() {
        if (program > 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (textures[0] != 0) {
            GLES20.glDeleteTextures(3, textures, 0);
            textures[0] = textures[1] = textures[2] = 0;
            textureWidth = textureHeight = 0;
        }
    }

    /** Zooms to {@code rate} (1 to 8) keeping the point (x, y) of the view, given as fractions of its size, in place;
     *  a negative x or y means the view's centre. */
    public int zoom2(float rate, float x, float y) {
        // Returns Transform.zoom's code, which is always 0.
        return transform.zoom(rate, x, y);
    }

    /** Moves the zoomed picture by (dx, dy) pixels of a width x height view. */
    public int move2(float width, float height, float dx, float dy) {
        // Returns -1 without moving when the view size is not positive, else 0.
        return transform.move(width, height, dx, dy);
    }

    // ---- shared with PPSProgram ----

    static FloatBuffer floats(float... values) {
        // GL reads vertex data from direct memory in native byte order, 4 bytes per float.
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        b.put(values).position(0);
        return b;
    }

    static int build(String vertexSource, String fragmentSource) {
        int vs = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int p = GLES20.glCreateProgram();
        GLES20.glAttachShader(p, vs);
        GLES20.glAttachShader(p, fs);
        GLES20.glLinkProgram(p);
        // Attached shaders are only flagged for deletion and live as long as the program, so they
        // are freed together with it.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(p, GLES20.GL_LINK_STATUS, linked, 0);
        // Returns 0 on failure, which isProgramBuilt and drawFrame treat as no program.
        if (linked[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(p));
            GLES20.glDeleteProgram(p);
            return 0;
        }
        return p;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // The shader is returned even when compiling failed; the failure then shows up as a link
        // failure in build.
        if (compiled[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /** Draws the full-view quad with the program in use, placed by the transform. */
    static void drawQuad(int program, Transform transform, float[] texMatrix) {
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        // zoom and move are synchronized methods holding this same lock, so scale and offset are
        // read as one consistent pair while another thread changes them.
        synchronized (transform) {
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), transform.scale, transform.scale);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uOffset"), transform.x, transform.y);
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        // Stride 8 bytes: two floats per vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, VERTICES);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, TEX_COORDS);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /** Zoom and position of the picture in normalised view coordinates; the picture always covers the view. */
    static final class Transform {
        float scale = 1f;
        float x;
        float y;

        /**
         * Keeps the view point (px, py) fixed: a quad point q is drawn at q*scale + x, so the
         * offset is rescaled about p. E.g. scale 1, x 0, zoom to 2 at fx 1: px = 1, x = 1 - 2*(1 -
         * 0)/1 = -1, and the right edge, at 1*2 - 1, stays at 1.
         */
        synchronized int zoom(float rate, float fx, float fy) {
            // The rate is held to 1..8, e.g. 10 becomes 8.
            float s = Math.max(1f, Math.min(8f, rate));
            float px = fx < 0 ? 0 : fx * 2 - 1;
            // View y grows downward and clip y upward, hence the flip: fy 0 (top) gives py 1.
            float py = fy < 0 ? 0 : 1 - fy * 2;
            x = px - s * (px - x) / scale;
            y = py - s * (py - y) / scale;
            scale = s;
            clamp();
            return 0;
        }

        synchronized int move(float width, float height, float dx, float dy) {
            if (width <= 0 || height <= 0) {
                return -1;
            }
            // The view spans 2 clip units across its pixels, so a 100-pixel move on a
            // 1000-pixel-wide view changes x by 0.2.
            x -= 2 * dx / width;
            y += 2 * dy / height;
            clamp();
            return 0;
        }

        private void clamp() {
            // The quad's edges lie at ±scale plus the offset, so an offset within ±(scale - 1)
            // keeps them outside ±1. At scale 2 the offset ranges from -1 to 1; at scale 1 it is
            // forced to 0.
            float limit = scale - 1;
            x = Math.max(-limit, Math.min(limit, x));
            y = Math.max(-limit, Math.min(limit, y));
        }
    }
}
