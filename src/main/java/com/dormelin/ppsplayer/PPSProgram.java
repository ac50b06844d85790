package com.dormelin.ppsplayer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 2 program that draws what a hardware decoder renders into the view's {@link SurfaceTexture} (an external
 * OES texture), zoomed and moved by the user, and reads the drawn picture back for snapshots.
 */
public class PPSProgram {

    private static final String OES_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES tex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(tex, vTexCoord);\n"
            + "}\n";

    public int program;
    public int screenWidth;
    public int screenHeight;

    /**
     * Zoom and move state set by zoom3 and move3, applied at every draw.
     */
    private final GLProgram.Transform transform = new GLProgram.Transform();
    private final float[] texMatrix = new float[16];
    private SurfaceTexture surfaceTexture;
    private int texture;

    /** The texture the decoder draws into; it joins the GL context in initTexture. */
    public SurfaceTexture createSurfaceTexture() {
        // One surface texture lasts for the program's life, so the decoder's surface stays valid
        // across GL contexts. It is created detached and attached in initTexture.
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(false);
        }
        return surfaceTexture;
    }

    /** Builds the program and attaches the surface texture to the current GL context. */
    public void initTexture() {
        int[] t = new int[1];
        GLES20.glGenTextures(1, t, 0);
        texture = t[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        // External textures take no mipmaps and need clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        createSurfaceTexture().attachToGLContext(texture);
        program = GLProgram.build(GLProgram.VERTEX_SHADER, OES_FRAGMENT_SHADER);
    }

    public void draw() {
        // Does nothing before initTexture or after glDeleteProgram.
        if (program <= 0 || texture == 0) {
            return;
        }
        // Latches the newest decoded frame; this must run on the GL thread that holds the context.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        // the shared texture coordinates are already flipped vertically: undo that before the surface matrix
        Matrix.translateM(texMatrix, 0, 0f, 1f, 0f);
        Matrix.scaleM(texMatrix, 0, 1f, -1f, 1f);
        GLES20.glViewport(0, 0, screenWidth, screenHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex"), 0);
        GLProgram.drawQuad(program, transform, texMatrix);
    }

    public void glDeleteProgram() {
        if (program > 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (texture != 0) {
            // Detached before its texture is deleted so initTexture can attach it to a new
            // context.
            surfaceTexture.detachFromGLContext();
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = 0;
        }
    }

    /** The width x height picture at (x, y) of the drawn surface. */
    public Bitmap createBitmapFromGLSurface(int x, int y, int width, int height, GL10 gl) {
        int[] rgba = new int[width * height];
        int[] argb = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(rgba);
        gl.glReadPixels(x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Example: pure red reads as the int 0xff0000ff and comes out as 0xffff0000.
                int p = rgba[row * width + col];
                // GL rows run bottom-up and hold R,G,B,A bytes: swap red and blue into ARGB
                argb[(height - row - 1) * width + col] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0xff);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /** See {@link GLProgram#zoom2}. */
    public int zoom3(float rate, float x, float y) {
        return transform.zoom(rate, x, y);
    }

    /** See {@link GLProgram#move2}. */
    public int move3(float width, float height, float dx, float dy) {
        return transform.move(width, height, dx, dy);
    }
}
