/*
 * Displays decoded video on a GLSurfaceView in one of two modes. In hardware mode a PPSProgram
 * draws from a SurfaceTexture, which is created when the view is built and exposed through the
 * public surface. In software mode a GLProgram uploads three planar Y/U/V ByteBuffers. Callers
 * size the planes with update(w, h) and then copy each frame in with update(ay, au, av), while
 * onDrawFrame reads the planes on the GL thread under the renderer's monitor. A snapshot request
 * only sets a flag, and the next hardware-mode frame writes the JPEG. stopRendering unregisters
 * the planes from Memng and drops the renderer.
 */
package com.dormelin.ppsplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PPSGLSurfaceView extends GLSurfaceView {

    PPSRenderer renderer;
    public SurfaceTexture texture;
    public Surface surface;
    public int videoHeight;
    public int videoWidth;
    public int screenWidth;
    public int screenHeight;
    boolean playing;

    /**
     * Creates the texture lazily from the hardware program and wraps it in a Surface; later calls
     * return the cached texture.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (texture == null) {
            texture = renderer.program.createSurfaceTexture();
            surface = new Surface(texture);
        }
        return texture;
    }

    public PPSRenderer getRender() {
        return renderer;
    }

    /**
     * The GLES version must be set before setRenderer, and the renderer must exist before
     * getSurfaceTexture, which reads renderer.program.
     */
    private void init(Context context) {
        setEGLContextClientVersion(2);
        renderer = new PPSRenderer();
        setRenderer(renderer);
        playing = false;
        getSurfaceTexture();
    }

    @Deprecated
    public PPSGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Deprecated
    public PPSGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The size is copied into the program so it is known before the first onSurfaceChanged, which
     * later overwrites these values.
     */
    public PPSGLSurfaceView(Context context, int width, int height) {
        super(context);
        init(context);
        screenWidth = width;
        screenHeight = height;
        renderer.program.screenHeight = screenHeight;
        renderer.program.screenWidth = screenWidth;
        playing = false;
    }

    /**
     * Each plane is removed from Memng and nulled while holding the renderer's lock, so a draw or
     * update in progress on that monitor finishes first. After this, getRender and
     * getGLFrameRenderer return null, and the setters and clearblack skip the renderer.
     */
    public synchronized void stopRendering() {
        if (renderer != null) {
            synchronized (renderer) {
                Memng.remove(renderer.y);
                renderer.y = null;
                Memng.remove(renderer.u);
                renderer.u = null;
                Memng.remove(renderer.v);
                renderer.v = null;
                renderer.release();
                renderer = null;
            }
        }
        Memng.printMem();
    }

    /**
     * The renderer's copy is the one read by onDrawFrame and compared in update(w, h), so it is
     * mirrored whenever a renderer exists.
     */
    void setVideoWidth (int width) {
        videoWidth = width;
        if (renderer != null) {
            renderer.videoWidth = videoWidth;
        }
    }

    void setVideoHeight (int height) {
        videoHeight = height;
        if (renderer != null) {
            renderer.videoHeight = videoHeight;
        }
    }

    void takephoto(String path, CameraPlayerListener listener) {
        renderer.takephoto(path, listener);
    }

    public PPSRenderer getGLFrameRenderer() {
        return renderer;
    }

    public void clearblack() {
        if (renderer != null) {
            renderer.clearblack();
        }

    }

    /**
     * Draws the hardware or software path according to decode_mode and owns the software plane
     * buffers.
     */
    public class PPSRenderer implements Renderer {
        private PPSProgram program = new PPSProgram();
        private GLProgram prog = new GLProgram();
        private static final String TAG = "PPSRenderer";

        /**
         * These mode values are instance fields, and switchmode and the draw path compare
         * decode_mode against them.
         */
        public int HARD_DECODE_MODE = 0;
        public int SOFT_DECODE_MODE = 1;
        public int decode_mode = HARD_DECODE_MODE;

        /**
         * Set by takephoto and cleared by snapshot once a handled outcome has been reported.
         */
        boolean isTakePicture = false;
        public String filepath = null;
        private CameraPlayerListener cameraPlayerListener;
        private int changeVideo = 0;

        /**
         * Planar 4:2:0 layout: y holds width*height bytes and u and v a quarter of that each. For
         * 640x480 that is 307200 bytes for y and 76800 each for u and v.
         */
        public ByteBuffer y;
        public ByteBuffer u;
        public ByteBuffer v;

        public int videoWidth;
        public int videoHeight;

        PPSRenderer() {}

        @Override
        public synchronized void onDrawFrame(GL10 gl) {
            if (decode_mode == HARD_DECODE_MODE) {
                // A program id of zero or below means it was never created or was deleted by
                // switchmode, so it is rebuilt here on the GL thread.
                if (null != program && program.program <= 0) {
                    Log.i("PPSMediacodec", "mediacodec-create-program");
                    program.glDeleteProgram();
                    program.initTexture();
                }
                if (program != null) {
                    program.draw();
                    snapshot(gl);
                }
            } else if (decode_mode == SOFT_DECODE_MODE) {
                // The soft program is built once a video size is known. The planes are then seeded
                // with black so the first draw shows black rather than leftover bytes; update
                // writes them only if they are already allocated.
                if (prog != null && !prog.isProgramBuilt() && videoWidth != 0 && videoHeight != 0) {
                    prog.buildProgram();
                    Log.i(TAG, "buildProgram" + " " + videoWidth + " " + videoHeight);

                    // fill the planes with black (Y = 0, U/V = 128)
                    int len_y = videoWidth * videoHeight;
                    int len_u = len_y / 4;
                    byte[] ay = new byte[len_y];
                    byte[] au = new byte[len_u];
                    byte[] av = new byte[len_u];
                    for ( int s = 0; s < len_u; s++) {
                        au[s] = (byte)-128;
                        av[s] = (byte)-128;
                    }
                    for (int s = 0; s < len_y; s++) {
                        ay[s] = (byte)-0;
                    }
                    update(ay, au, av);
                }
                if (null != y) {
                    // update's put leaves each position at the end, so the planes are rewound to
                    // their first byte before upload. An IndexOutOfBoundsException during upload
                    // drops that frame without drawing.
                    try {
                        y.position(0);
                        u.position(0);
                        v.position(0);
                        if (y.array().length == 0 || u.array().length == 0 || v.array().length == 0 ) {
                            return;
                        }
                        prog.buildTextures(y, u, v, videoWidth, videoHeight);
                        // The viewport uses the size recorded in onSurfaceChanged and is set on
                        // every soft-mode frame.
                        gl.glViewport(0, 0, screenWidth, screenHeight);
                        prog.drawFrame();
                    } catch (IndexOutOfBoundsException ie) {
                    }
                }
            }
        }

        /**
         * Sets the clear colour to black, then overwrites the planes with black under the lock.
         * Nothing is written while either dimension is zero, and update ignores the data outside
         * soft mode.
         */
        public void clearblack() {
            GLES20.glClearColor(0, 0,0, 1.0f);
            int len_y = 0;
            int len_u = 0;
            if (videoHeight > 0 && videoWidth > 0) {
                len_y = videoWidth * videoHeight;
                len_u = len_y / 4;
            } else {
                return;
            }
            synchronized (this) {
                byte[] ay = new byte[len_y];
                byte[] au = new byte[len_u];
                byte[] av = new byte[len_u];
                for ( int s = 0; s < len_u; s++) {
                    au[s] = (byte)-128;
                    av[s] = (byte)-128;
                }
                for (int s = 0; s < len_y; s++) {
                    ay[s] = (byte)-0;
                }
                update(ay, au, av);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            Log.i(TAG, "onSurfaceChanged" + " " + width + " " + height);
            GLES20.glViewport(0, 0, width, height);
            program.screenWidth = width;
            program.screenHeight = height;
            screenWidth = width;
            screenHeight = height;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {}

        /**
         * Reads a screen-sized region into a Bitmap and writes it as a quality-100 JPEG. Success
         * reports the path and failure reports a message; each caught branch clears the flag so
         * one request yields one attempt. The finally block closes the stream on every path that
         * opened it.
         */
        void snapshot(GL10 gl) {
            if (isTakePicture && decode_mode == HARD_DECODE_MODE) {
                FileOutputStream fos = null;
                try {

                    File file = new File(filepath);
                    fos = new FileOutputStream(file);

                    Bitmap bitmap = program.createBitmapFromGLSurface(0, 0, screenWidth, screenHeight, gl);
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        fos.flush();
                        fos.close();
                        cameraPlayerListener.PPSuccessHandler(filepath);
                        isTakePicture = false;
                    } else {
                        cameraPlayerListener.PPFailureError("snapshot failed");
                        isTakePicture = false;
                    }
                } catch (FileNotFoundException e) {
                    cameraPlayerListener.PPFailureError(e.toString());
                    isTakePicture = false;
                } catch (IOException e) {
                    cameraPlayerListener.PPFailureError(e.toString());
                    isTakePicture = false;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }

        /**
         * Does nothing when the mode is unchanged or after release has nulled prog. Entering
         * hardware mode deletes both programs and reinitialises the texture at once. Entering
         * software mode deletes both, leaving onDrawFrame to rebuild the soft program when it
         * reports not built.
         */
        public synchronized void switchmode(int mode) {
            Log.i(TAG, "call switchmode" + mode);
            if (mode == decode_mode || prog == null) return;
            if (mode == HARD_DECODE_MODE) {
                decode_mode = HARD_DECODE_MODE;
                prog.glDeleteProgram();
                program.glDeleteProgram();
                program.initTexture();
            } else if (mode == SOFT_DECODE_MODE){
                decode_mode = SOFT_DECODE_MODE;
                program.glDeleteProgram();
                prog.glDeleteProgram();
            }
        }

        /**
         * Only records the request; snapshot performs it on the next hardware-mode frame.
         */
        void takephoto(String path, CameraPlayerListener listener) {
            filepath = path;
            isTakePicture = true;
            cameraPlayerListener = listener;
        }

        /**
         * Only the soft program is deleted, and nulling prog turns later switchmode calls into
         * no-ops.
         */
        void release() {
            Log.i("PPSMediacodec", "mediacodec-release-view");
            if (prog != null) {
                prog.glDeleteProgram();
                prog = null;
            }
        }

        /**
         * Routes the gesture to the active mode's program and returns that program's result.
         */
        public synchronized int zoom3(float rate, float touchX, float touchY) {
            if (decode_mode == HARD_DECODE_MODE) {
                return program.zoom3(rate, touchX, touchY);
            } else {
                return prog.zoom2(rate, touchX, touchY);
            }
        }

        public synchronized int move3(float width, float height, float moveX, float moveY) {
            if (decode_mode == HARD_DECODE_MODE) {
                return program.move3(width, height, moveX, moveY);
            } else {
                return prog.move2(width, height, moveX, moveY);
            }
        }

        /**
         * Reallocates only for a positive size that differs from the current one, or when no y
         * buffer exists yet. Old buffers leave Memng before new tagged ones are registered. For
         * 1280x720: y gets 921600 bytes and u and v 230400 each. If allocateDirect throws
         * OutOfMemoryError, the method returns quietly with the unallocated planes left null.
         */
        public synchronized void update(int w, int h) {
            try {
                Log.i("PPSRenderer", "call update" + " W:" + w + " H:" + h + this);
                if (w > 0 && h > 0 && (w != videoWidth || h != videoHeight || y == null)) {
                    videoWidth = w;
                    videoHeight = h;
                    int len_y = videoWidth * videoHeight;

                    int len_u = len_y / 4;

                    if (y != null) {
                        Memng.remove(y);
                        y = null;
                    }

                    if (u != null) {
                        Memng.remove(u);
                        u = null;
                    }

                    if (v != null) {
                        Memng.remove(v);
                        v = null;
                    }

                    y = ByteBuffer.allocateDirect(len_y);
                    Memng.insert("gl_y", y, len_y);
                    u = ByteBuffer.allocateDirect(len_u);
                    Memng.insert("gl_u", u, len_u);
                    v = ByteBuffer.allocateDirect(len_u);
                    Memng.insert("gl_v", v, len_u);

                    byte[] ay = new byte[len_y];
                    byte[] au = new byte[len_u];
                    byte[] av = new byte[len_u];
                    for (int s = 0; s < len_u; s++) {
                        au[s] = (byte) -128;
                        av[s] = (byte) -128;
                    }
                    for (int s = 0; s < len_y; s++) {
                        ay[s] = (byte) -0;
                    }
                    // The fill is written only in soft mode; in hardware mode the new direct
                    // buffers keep their zeroed contents.
                    update(ay, au, av);
                }
            } catch (OutOfMemoryError oe) {
            }
        }

        /**
         * Copies a frame only in soft mode, and drops it if any plane is unallocated. clear resets
         * the position to zero and the limit to capacity before put, so an array longer than its
         * plane throws BufferOverflowException.
         */
        public void update(final byte[] ay, final byte[] au, final byte[] av) {
            if (decode_mode == SOFT_DECODE_MODE) {
                synchronized (this) {
                    if (y == null || u == null || v == null) {
                        return;
                    }
                    y.clear();
                    u.clear();
                    v.clear();
                    y.put(ay, 0, ay.length);
                    u.put(au, 0, au.length);
                    v.put(av, 0, av.length);
                }
            }
        }
    }
}
