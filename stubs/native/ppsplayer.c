/* Stand-in for the camera/doorbell device and the vendor library libPPSPlayer (P2P player, IoT client, log) that
   CameraPlayer, fenrofenIot and fenrofenLog bind to: an in-process device that keeps its own state (password set at
   first contact, SD-card recordings, IoT params, access-point settings) and streams small generated I420 frames and
   8 kHz PCM to the Java side from its own threads. */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#if __has_include("com_dormelin_ppsplayer_CameraPlayer.h")
#include "com_dormelin_ppsplayer_CameraPlayer.h"
#endif
#if __has_include("com_dormelin_ppsplayer_fenrofenIot.h")
#include "com_dormelin_ppsplayer_fenrofenIot.h"
#endif
#if __has_include("com_dormelin_ppsplayer_fenrofenLog.h")
#include "com_dormelin_ppsplayer_fenrofenLog.h"
#endif

#define TICK_MS 80              /* one video frame and 640 samples of audio per tick */
#define AUDIO_CHUNK 320         /* samples per audio callback */
#define REBOOT_SECS 15
/* events reported to CameraPlayer.onNativeEvent */
#define EV_PLAYING 10
#define EV_CLOSED 3
#define EV_SEEK 20
#define EV_RECORD_END 21
/* fenrofenIot result types */
#define RES_IOT_LOGIN 1
#define RES_IOT_LOGOUT 2
#define RES_DEVICE_SUBSCRIBE 3
#define RES_RESPONSE_RECV 10

static JavaVM *jvm;
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t gone = PTHREAD_COND_INITIALIZER;   /* a stream thread ended */
static int p2p_ready = 1;

/* ---------------- log ---------------- */
static char log_path[512];
static int log_level = 0;

static void pp_log(int level, const char *fmt, ...) {
    char f[600];
    if (!log_path[0] || level < log_level) return;
    snprintf(f, sizeof f, "%s/PPSPlayer.log", log_path);
    FILE *fp = fopen(f, "a");
    if (!fp) return;
    time_t t = time(NULL);
    struct tm tm;
    localtime_r(&t, &tm);
    fprintf(fp, "%02d:%02d:%02d [%d] ", tm.tm_hour, tm.tm_min, tm.tm_sec, level);
    va_list ap;
    va_start(ap, fmt);
    vfprintf(fp, fmt, ap);
    va_end(ap);
    fputc('\n', fp);
    fclose(fp);
}

/* ---------------- tiny JSON readers (flat objects) ---------------- */
static const char *jfind(const char *js, const char *key) {
    char pat[80];
    snprintf(pat, sizeof pat, "\"%s\"", key);
    const char *p = js ? strstr(js, pat) : NULL;
    if (!p) return NULL;
    p += strlen(pat);
    while (*p == ' ' || *p == ':') p++;
    return p;
}

static int jstr(const char *js, const char *key, char *out, int n) {
    const char *p = jfind(js, key);
    int i = 0;
    out[0] = 0;
    if (!p) return 0;
    if (*p == '"') {
        for (p++; *p && *p != '"' && i < n - 1; p++) {
            if (*p == '\\' && p[1]) p++;
            out[i++] = *p;
        }
    } else {
        while (*p && *p != ',' && *p != '}' && *p != ']' && *p != ' ' && i < n - 1) out[i++] = *p++;
    }
    out[i] = 0;
    return 1;
}

/* end of the JSON value starting at p (string, number, literal, object or array) */
static const char *jskip(const char *p) {
    if (*p == '"') {
        for (p++; *p && *p != '"'; p++) if (*p == '\\' && p[1]) p++;
        return *p ? p + 1 : p;
    }
    if (*p == '{' || *p == '[') {
        int depth = 0;
        for (; *p; p++) {
            if (*p == '"') { p = jskip(p) - 1; continue; }
            if (*p == '{' || *p == '[') depth++;
            if ((*p == '}' || *p == ']') && --depth == 0) return p + 1;
        }
        return p;
    }
    while (*p && *p != ',' && *p != '}' && *p != ']') p++;
    return p;
}

/* ---------------- devices ---------------- */
typedef struct { time_t start; int secs; } rec_t;
typedef struct { char k[48]; char v[256]; } kv_t;
typedef struct device {
    char id[64], key[64];
    time_t back_at;               /* rebooting until then */
    int off;                      /* unplugged */
    rec_t recs[64];
    int nrecs, seeded, subscribed, npar;
    kv_t par[48];
    char ap_ssid[64], ap_pwd[64], ap_token[256], ap_user[32];
    char voicemail[256];
    char talker[64];              /* user talking through the device */          /* last voice mail played to the visitor ("" = the device's own) */
    int voicemails;
    struct device *next;
} device_t;
static device_t *devices;

static device_t *dev_get(const char *id) {
    device_t *d;
    for (d = devices; d; d = d->next) if (!strcmp(d->id, id)) return d;
    d = calloc(1, sizeof *d);
    snprintf(d->id, sizeof d->id, "%s", id);
    d->next = devices;
    devices = d;
    return d;
}

static int dev_online(device_t *d) { return !d->off && time(NULL) >= d->back_at; }

/* the SD card of a device that has been running before the app first reached it: motion clips of the last three
   days (only those already over), kept in time order */
static void dev_seed(device_t *d) {
    static const int clip[][2] = {{8 * 3600, 300}, {12 * 3600 + 1800, 120}, {18 * 3600 + 2700, 300}};
    time_t now = time(NULL);
    if (d->seeded) return;
    d->seeded = 1;
    for (int day = 2; day >= 0; day--) {
        time_t t = now - day * 86400;
        struct tm tm;
        localtime_r(&t, &tm);
        tm.tm_hour = tm.tm_min = tm.tm_sec = 0;
        tm.tm_isdst = -1;
        time_t midnight = mktime(&tm);
        for (int i = 0; i < 3; i++) {
            if (midnight + clip[i][0] + clip[i][1] > now) continue;
            d->recs[d->nrecs].start = midnight + clip[i][0];
            d->recs[d->nrecs++].secs = clip[i][1];
        }
    }
}

/* first recording that holds t or starts after it, or -1 */
static int rec_from(device_t *d, time_t t) {
    for (int i = 0; i < d->nrecs; i++) if (d->recs[i].start + d->recs[i].secs > t) return i;
    return -1;
}

/* SD storage of a channel: the device's own card for channel 0, one per camera channel of an NVR */
static device_t *sd_of(device_t *d, int ch) {
    char id[80];
    if (ch <= 0) return d;
    snprintf(id, sizeof id, "%s#%d", d->id, ch);
    return dev_get(id);
}

static void fmt_hms(char *b, time_t t) {
    struct tm tm;
    localtime_r(&t, &tm);
    sprintf(b, "%02d%02d%02d", tm.tm_hour, tm.tm_min, tm.tm_sec);
}

static time_t parse_ts(const char *s) {  /* yyyyMMddHHmmss, local time */
    struct tm tm = {0};
    if (!s || strlen(s) < 14 || sscanf(s, "%4d%2d%2d%2d%2d%2d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday, &tm.tm_hour,
                                         &tm.tm_min, &tm.tm_sec) != 6) return -1;
    tm.tm_year -= 1900;
    tm.tm_mon -= 1;
    tm.tm_isdst = -1;
    return mktime(&tm);
}

/* ---------------- sessions (one per CameraPlayer) ---------------- */
typedef struct session {
    jobject player;
    jmethodID on_frame, on_audio, on_event;
    device_t *dev, *sd;           /* connected device, SD storage of the channel being played */
    int connected, mode;
    int alive, running, dropped, paused, quality, playback, rec_idx, played;
    time_t pos;                   /* playback position */
    int w, h;
    unsigned char *frame;         /* last I420 frame */
    FILE *mp4;
    long mp4_mdat, mp4_frames;
    int mp4_w, mp4_h;
    FILE *wav;
    long wav_bytes;
    int talk;
    long talk_bytes, sent_bytes, rate_bytes;
    time_t rate_sec;
    int bitrate;
    short phase;
    struct session *next;
} session_t;
static session_t *sessions;

static JNIEnv *env_attach(void) {
    JNIEnv *env;
    if ((*jvm)->GetEnv(jvm, (void **) &env, JNI_VERSION_1_6) == JNI_OK) return env;
    (*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
    return env;
}

static void emit(JNIEnv *env, session_t *s, int ev, int code) {
    (*env)->CallVoidMethod(env, s->player, s->on_event, ev, code);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

/* ---- MP4 (ISO BMFF) with one uncompressed I420 video track ---- */
static void be32(FILE *f, unsigned v) { fputc(v >> 24, f); fputc(v >> 16, f); fputc(v >> 8, f); fputc(v, f); }
static void be16(FILE *f, unsigned v) { fputc(v >> 8, f); fputc(v, f); }
static void box(FILE *f, unsigned size, const char *type) { be32(f, size); fwrite(type, 1, 4, f); }
static void zeros(FILE *f, int n) { while (n--) fputc(0, f); }
static void matrix(FILE *f) {
    be32(f, 0x10000); be32(f, 0); be32(f, 0); be32(f, 0); be32(f, 0x10000); be32(f, 0); be32(f, 0); be32(f, 0);
    be32(f, 0x40000000);
}

static int mp4_open(session_t *s, const char *path) {
    s->mp4 = fopen(path, "wb");
    if (!s->mp4) return -1;
    box(s->mp4, 20, "ftyp");
    fwrite("isom", 1, 4, s->mp4); be32(s->mp4, 0x200); fwrite("isom", 1, 4, s->mp4);
    s->mp4_mdat = ftell(s->mp4);
    box(s->mp4, 8, "mdat");
    s->mp4_frames = 0;
    s->mp4_w = s->w;
    s->mp4_h = s->h;
    return 0;
}

/* writes the moov box and closes; returns the number of frames saved */
static long mp4_close(session_t *s) {
    FILE *f = s->mp4;
    long n = s->mp4_frames, end = ftell(f);
    unsigned w = s->mp4_w, h = s->mp4_h, fsz = w * h * 3 / 2, dur = n * TICK_MS;
    unsigned stbl = 8 + 102 + 24 + 28 + 20 + 20, minf = 8 + 20 + 36 + stbl, mdia = 8 + 32 + 33 + minf;
    unsigned trak = 8 + 92 + mdia, moov = 8 + 108 + trak;
    fseek(f, s->mp4_mdat, SEEK_SET);
    be32(f, end - s->mp4_mdat);
    fseek(f, end, SEEK_SET);
    box(f, moov, "moov");
    box(f, 108, "mvhd"); be32(f, 0); be32(f, 0); be32(f, 0); be32(f, 1000); be32(f, dur); be32(f, 0x10000);
    be16(f, 0x100); zeros(f, 10); matrix(f); zeros(f, 24); be32(f, 2);
    box(f, trak, "trak");
    box(f, 92, "tkhd"); be32(f, 3); be32(f, 0); be32(f, 0); be32(f, 1); be32(f, 0); be32(f, dur); zeros(f, 8);
    be16(f, 0); be16(f, 0); be16(f, 0); be16(f, 0); matrix(f); be32(f, w << 16); be32(f, h << 16);
    box(f, mdia, "mdia");
    box(f, 32, "mdhd"); be32(f, 0); be32(f, 0); be32(f, 0); be32(f, 1000); be32(f, dur); be16(f, 0x55c4); be16(f, 0);
    box(f, 33, "hdlr"); be32(f, 0); be32(f, 0); fwrite("vide", 1, 4, f); zeros(f, 13);
    box(f, minf, "minf");
    box(f, 20, "vmhd"); be32(f, 1); zeros(f, 8);
    box(f, 36, "dinf"); box(f, 28, "dref"); be32(f, 0); be32(f, 1); box(f, 12, "url "); be32(f, 1);
    box(f, stbl, "stbl");
    box(f, 102, "stsd"); be32(f, 0); be32(f, 1);
    box(f, 86, "I420"); zeros(f, 6); be16(f, 1); zeros(f, 16); be16(f, w); be16(f, h); be32(f, 0x480000);
    be32(f, 0x480000); be32(f, 0); be16(f, 1); zeros(f, 32); be16(f, 24); be16(f, 0xffff);
    box(f, 24, "stts"); be32(f, 0); be32(f, 1); be32(f, n); be32(f, TICK_MS);
    box(f, 28, "stsc"); be32(f, 0); be32(f, 1); be32(f, 1); be32(f, n); be32(f, 1);
    box(f, 20, "stsz"); be32(f, 0); be32(f, fsz); be32(f, n);
    box(f, 20, "stco"); be32(f, 0); be32(f, 1); be32(f, s->mp4_mdat + 8);
    fclose(f);
    s->mp4 = NULL;
    return n;
}

/* ---- WAV, 8 kHz mono 16-bit ---- */
static void le32(FILE *f, unsigned v) { fputc(v, f); fputc(v >> 8, f); fputc(v >> 16, f); fputc(v >> 24, f); }
static void le16(FILE *f, unsigned v) { fputc(v, f); fputc(v >> 8, f); }

static void wav_header(FILE *f, unsigned bytes) {
    fseek(f, 0, SEEK_SET);
    fwrite("RIFF", 1, 4, f); le32(f, 36 + bytes); fwrite("WAVEfmt ", 1, 8, f);
    le32(f, 16); le16(f, 1); le16(f, 1); le32(f, 8000); le32(f, 16000); le16(f, 2); le16(f, 16);
    fwrite("data", 1, 4, f); le32(f, bytes);
}

/* ---- frames ---- */
static void make_frame(session_t *s, time_t t, long tick) {
    int w = s->w, h = s->h, n = w * h;
    unsigned char *y = s->frame, *u = y + n, *v = u + n / 4;
    int bx = (int) (tick * 4 % (w - 16)), by = h / 2 - 8;
    for (int j = 0; j < h; j++)
        for (int i = 0; i < w; i++) {
            int inbox = i >= bx && i < bx + 16 && j >= by && j < by + 16;
            y[j * w + i] = inbox ? 235 : (unsigned char) (16 + (i + j + (t % 60) * 3) % 200);
        }
    memset(u, s->playback ? 160 : 110, n / 4);
    memset(v, s->playback ? 100 : 140, n / 4);
}

/* closes open recordings; returns 1 when an MP4 with frames was saved, 0 for an empty one, -1 when none was open */
static int stop_recordings(session_t *s) {
    int rc = s->mp4 ? mp4_close(s) > 0 : -1;
    if (s->wav) {
        wav_header(s->wav, s->wav_bytes);
        fclose(s->wav);
        s->wav = NULL;
    }
    return rc;
}

static void *stream_main(void *arg) {
    session_t *s = arg;
    JNIEnv *env = env_attach();
    long tick = 0;
    int rec = -1, closed = 0;
    for (;;) {
        jbyteArray frame = NULL;
        short pcm[2 * AUDIO_CHUNK];
        int w = 0, h = 0, first = 0;
        time_t ts;
        pthread_mutex_lock(&mu);
        if (s->quality < 0 && !s->talk) s->running = 0;
        if (!s->running || closed) {
            closed |= s->dropped;
            s->dropped = 0;
            if (closed) rec = stop_recordings(s);
            pthread_mutex_unlock(&mu);
            break;
        }
        if (s->paused) {
            pthread_mutex_unlock(&mu);
            usleep(TICK_MS * 1000);
            continue;
        }
        ts = s->playback ? s->pos : time(NULL);
        if (s->quality >= 0) {
            w = s->w;
            h = s->h;
            make_frame(s, ts, tick);
            if (s->mp4 && s->mp4_w == w && s->mp4_h == h) {
                fwrite(s->frame, 1, w * h * 3 / 2, s->mp4);
                s->mp4_frames++;
            }
            frame = (*env)->NewByteArray(env, w * h * 3 / 2);
            (*env)->SetByteArrayRegion(env, frame, 0, w * h * 3 / 2, (jbyte *) s->frame);
            first = !s->played++;
            s->rate_bytes += w * h * 3 / 2;
        }
        for (int i = 0; i < 2 * AUDIO_CHUNK; i++) {   /* a 500 Hz tone from the device's microphone */
            pcm[i] = (short) ((s->phase & 8) ? 3000 : -3000);
            s->phase++;
        }
        if (s->wav) s->wav_bytes += fwrite(pcm, 1, sizeof pcm, s->wav);
        s->rate_bytes += sizeof pcm;
        if (time(NULL) != s->rate_sec) {
            s->bitrate = (int) (s->rate_bytes / 1024);
            s->rate_bytes = 0;
            s->rate_sec = time(NULL);
        }
        if (s->playback && tick % (1000 / TICK_MS) == 0) {
            rec_t *r = &s->sd->recs[s->rec_idx];
            if (++s->pos >= r->start + r->secs) {
                if (s->rec_idx + 1 < s->sd->nrecs) s->pos = s->sd->recs[++s->rec_idx].start;
                else closed = 1;   /* played to the end of the SD card */
            }
        }
        pthread_mutex_unlock(&mu);
        if (frame) {
            (*env)->CallVoidMethod(env, s->player, s->on_frame, w, h, frame, (jint) ts);
            if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, frame);
            if (first) emit(env, s, EV_PLAYING, 0);
        }
        for (int i = 0; i < 2; i++) {
            jbyteArray a = (*env)->NewByteArray(env, AUDIO_CHUNK * 2);
            (*env)->SetByteArrayRegion(env, a, 0, AUDIO_CHUNK * 2, (jbyte *) (pcm + i * AUDIO_CHUNK));
            (*env)->CallVoidMethod(env, s->player, s->on_audio, a);
            if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, a);
        }
        tick++;
        usleep(TICK_MS * 1000);
    }
    if (rec >= 0) emit(env, s, EV_RECORD_END, rec);
    if (closed) emit(env, s, EV_CLOSED, 3);
    (*jvm)->DetachCurrentThread(jvm);
    pthread_mutex_lock(&mu);
    s->alive = 0;
    s->running = 0;
    pthread_cond_broadcast(&gone);
    pthread_mutex_unlock(&mu);
    return NULL;
}

/* stops the stream thread and waits for it (never called from it); returns like stop_recordings */
static int stream_stop(session_t *s) {
    int rc;
    pthread_mutex_lock(&mu);
    s->running = 0;
    while (s->alive) pthread_cond_wait(&gone, &mu);
    rc = stop_recordings(s);
    if (s->talk) s->dev->talker[0] = 0;
    s->talk = 0;
    pthread_mutex_unlock(&mu);
    return rc;
}

/* starts or retunes the stream (called with the lock): quality 0 HD, 1 SD, -1 audio only (talk) */
static int stream_start(session_t *s, int quality, int playback) {
    pthread_t th;
    while (s->alive && !s->running) pthread_cond_wait(&gone, &mu);
    s->quality = quality;
    s->w = quality == 0 ? 320 : 160;
    s->h = quality == 0 ? 180 : 90;
    s->frame = realloc(s->frame, s->w * s->h * 3 / 2);
    s->playback = playback;
    s->paused = 0;
    s->played = 0;                /* the first frame of this video reports "playing" */
    if (s->alive) return 0;
    s->running = s->alive = 1;
    if (pthread_create(&th, NULL, stream_main, s)) return s->running = s->alive = 0, -1;
    pthread_detach(th);
    return 0;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    jvm = vm;
    return JNI_VERSION_1_6;
}

#define S ((session_t *) (intptr_t) h)
#define JSTR(js, c) const char *c = js ? (*env)->GetStringUTFChars(env, js, NULL) : ""
#define JREL(js, c) if (js) (*env)->ReleaseStringUTFChars(env, js, c)

JNIEXPORT void JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeSetP2P(JNIEnv *env, jclass c, jboolean on) {
    pthread_mutex_lock(&mu);
    p2p_ready = on;
    if (!on)   /* closes every session: their streams end as if the device had gone */
        for (session_t *s = sessions; s; s = s->next) {
            s->connected = 0;
            s->dropped = s->running;
            s->running = 0;
        }
    pthread_mutex_unlock(&mu);
    pp_log(1, "P2P %s", on ? "initialised" : "released");
}

JNIEXPORT jlong JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeOpen(JNIEnv *env, jobject thiz) {
    session_t *s = calloc(1, sizeof *s);
    jclass c = (*env)->GetObjectClass(env, thiz);
    s->player = (*env)->NewGlobalRef(env, thiz);
    s->on_frame = (*env)->GetMethodID(env, c, "onVideoFrame", "(II[BI)V");
    s->on_audio = (*env)->GetMethodID(env, c, "onAudioFrame", "([B)V");
    s->on_event = (*env)->GetMethodID(env, c, "onNativeEvent", "(II)V");
    pthread_mutex_lock(&mu);
    s->next = sessions;
    sessions = s;
    pthread_mutex_unlock(&mu);
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeClose(JNIEnv *env, jobject thiz, jlong h) {
    session_t *s = S, **p;
    stream_stop(s);
    pthread_mutex_lock(&mu);
    for (p = &sessions; *p; p = &(*p)->next)
        if (*p == s) {
            *p = s->next;
            break;
        }
    pthread_mutex_unlock(&mu);
    (*env)->DeleteGlobalRef(env, s->player);
    free(s->frame);
    free(s);
}

/* mode 0 live view, 1 SD-card playback; returns the connection type (0 = LAN) or an error: -1 P2P released, -3 no id, -6 device offline, -2 wrong key */
JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeConnect(JNIEnv *env, jobject thiz, jlong h,
                                                                             jstring juid, jstring jkey, jint mode,
                                                                             jstring jservers) {
    session_t *s = S;
    int rc;
    JSTR(juid, uid);
    JSTR(jkey, key);
    pthread_mutex_lock(&mu);
    if (!p2p_ready) rc = -1;
    else if (!uid[0]) rc = -3;
    else {
        device_t *d = dev_get(uid);
        if (!d->key[0]) snprintf(d->key, sizeof d->key, "%s", key);   /* first contact sets the password */
        if (!dev_online(d)) rc = -6;
        else if (strcmp(d->key, key)) rc = -2;
        else {
            s->dev = d;
            s->connected = 1;
            s->mode = mode;
            rc = 0;
        }
    }
    pthread_mutex_unlock(&mu);
    JSTR(jservers, servers);
    pp_log(1, "connect %s (mode %d, servers %s): %d", uid, mode, servers, rc);
    JREL(jservers, servers);
    JREL(juid, uid);
    JREL(jkey, key);
    return rc;
}

JNIEXPORT void JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeDisconnect(JNIEnv *env, jobject thiz, jlong h) {
    stream_stop(S);
    pthread_mutex_lock(&mu);
    S->connected = 0;
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jboolean JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeConnected(JNIEnv *env, jobject thiz, jlong h) {
    return S->connected;
}

/* live when start is null, else SD-card playback from start (yyyyMMddHHmmss); quality 0 HD, 1 SD, -1 audio only */
JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeStartVideo(JNIEnv *env, jobject thiz, jlong h,
                                                                                jint quality, jstring jstart, jint ch) {
    session_t *s = S;
    int rc = 0;
    JSTR(jstart, start);
    pthread_mutex_lock(&mu);
    if (!s->connected) rc = -1;
    else if (jstart) {
        time_t t = parse_ts(start);
        s->sd = sd_of(s->dev, ch);
        dev_seed(s->sd);
        int i = t < 0 ? -1 : rec_from(s->sd, t);
        if (i < 0) rc = -14;
        else {
            s->rec_idx = i;
            s->pos = t > s->sd->recs[i].start ? t : s->sd->recs[i].start;
        }
    }
    if (!rc) rc = stream_start(s, quality, jstart != NULL);
    pthread_mutex_unlock(&mu);
    JREL(jstart, start);
    return rc;
}

/* stops the video; a talk going on keeps its audio. Returns like stop_recordings */
JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeStopVideo(JNIEnv *env, jobject thiz, jlong h) {
    session_t *s = S;
    int rc = -1;
    pthread_mutex_lock(&mu);
    if (s->talk && s->running) {
        rc = s->mp4 ? mp4_close(s) > 0 : -1;
        s->quality = -1;
        s->playback = 0;
        pthread_mutex_unlock(&mu);
        return rc;
    }
    pthread_mutex_unlock(&mu);
    return stream_stop(s);
}

JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativePause(JNIEnv *env, jobject thiz, jlong h,
                                                                           jboolean pause) {
    int rc = 0;
    pthread_mutex_lock(&mu);
    if (!S->running || !S->playback) rc = -1;
    else S->paused = pause;
    pthread_mutex_unlock(&mu);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeSeek(JNIEnv *env, jobject thiz, jlong h,
                                                                          jstring jtime) {
    session_t *s = S;
    int rc = 0;
    JSTR(jtime, ts);
    time_t t = parse_ts(ts);
    pthread_mutex_lock(&mu);
    int i = s->running && s->playback && t >= 0 ? rec_from(s->sd, t) : -1;
    if (i < 0) rc = -1;
    else {
        s->rec_idx = i;
        s->pos = t > s->sd->recs[i].start ? t : s->sd->recs[i].start;
        s->paused = 0;
    }
    pthread_mutex_unlock(&mu);
    JREL(jtime, ts);
    if (!rc) emit(env, s, EV_SEEK, 0);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeBitRate(JNIEnv *env, jobject thiz, jlong h) {
    return S->running ? S->bitrate : 0;
}

/* days of the month that hold recordings, as a JSON array, or null when not connected */
JNIEXPORT jstring JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeRecordDays(JNIEnv *env, jobject thiz, jlong h,
                                                                                   jint year, jint month, jint ch) {
    char out[200] = "[";
    int last = 0;
    pthread_mutex_lock(&mu);
    if (!S->connected) {
        pthread_mutex_unlock(&mu);
        return NULL;
    }
    device_t *sd = sd_of(S->dev, ch);
    dev_seed(sd);
    for (int i = 0; i < sd->nrecs; i++) {
        struct tm tm;
        localtime_r(&sd->recs[i].start, &tm);
        if (tm.tm_year + 1900 != year || tm.tm_mon + 1 != month || tm.tm_mday == last) continue;
        last = tm.tm_mday;
        sprintf(out + strlen(out), "%s%d", out[1] ? "," : "", last);
    }
    pthread_mutex_unlock(&mu);
    strcat(out, "]");
    return (*env)->NewStringUTF(env, out);
}

/* recordings of one day as a JSON array of "HHMMSS-HHMMSS", or null when not connected */
JNIEXPORT jstring JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeRecordsOfDay(JNIEnv *env, jobject thiz,
                                                                                     jlong h, jint y, jint m, jint d,
                                                                                     jint ch) {
    char out[2048] = "[", a[8], b[8];
    pthread_mutex_lock(&mu);
    if (!S->connected) {
        pthread_mutex_unlock(&mu);
        return NULL;
    }
    device_t *sd = sd_of(S->dev, ch);
    dev_seed(sd);
    for (int i = 0; i < sd->nrecs; i++) {
        rec_t *r = &sd->recs[i];
        struct tm tm;
        localtime_r(&r->start, &tm);
        if (tm.tm_year + 1900 != y || tm.tm_mon + 1 != m || tm.tm_mday != d) continue;
        fmt_hms(a, r->start);
        fmt_hms(b, r->start + r->secs);
        sprintf(out + strlen(out), "%s\"%s-%s\"", out[1] ? "," : "", a, b);
    }
    pthread_mutex_unlock(&mu);
    strcat(out, "]");
    return (*env)->NewStringUTF(env, out);
}

/* writes the current frame as a 24-bit BMP */
JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeSnapshot(JNIEnv *env, jobject thiz, jlong h,
                                                                              jstring jpath) {
    session_t *s = S;
    int rc = 0;
    JSTR(jpath, path);
    pthread_mutex_lock(&mu);
    if (!s->running || !s->played || s->quality < 0) rc = -1;
    else {
        FILE *f = fopen(path, "wb");
        if (!f) rc = -2;
        else {
            int w = s->w, hh = s->h, stride = w * 3, n = w * hh;
            unsigned char *y = s->frame, *u = y + n, *v = u + n / 4;
            fwrite("BM", 1, 2, f); le32(f, 54 + stride * hh); le32(f, 0); le32(f, 54);
            le32(f, 40); le32(f, w); le32(f, hh); le16(f, 1); le16(f, 24); le32(f, 0); le32(f, stride * hh);
            le32(f, 2835); le32(f, 2835); le32(f, 0); le32(f, 0);
            for (int j = hh - 1; j >= 0; j--)
                for (int i = 0; i < w; i++) {
                    int Y = y[j * w + i] - 16, U = u[(j / 2) * (w / 2) + i / 2] - 128, V = v[(j / 2) * (w / 2) + i / 2] - 128;
                    int r = (298 * Y + 409 * V + 128) >> 8, g = (298 * Y - 100 * U - 208 * V + 128) >> 8,
                        b = (298 * Y + 516 * U + 128) >> 8;
                    fputc(b < 0 ? 0 : b > 255 ? 255 : b, f);
                    fputc(g < 0 ? 0 : g > 255 ? 255 : g, f);
                    fputc(r < 0 ? 0 : r > 255 ? 255 : r, f);
                }
            fclose(f);
        }
    }
    pthread_mutex_unlock(&mu);
    JREL(jpath, path);
    return rc;
}

/* kind 0: MP4 of the video, 1: WAV of the device's audio */
JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeStartRecord(JNIEnv *env, jobject thiz, jlong h,
                                                                                 jstring jpath, jint kind) {
    session_t *s = S;
    int rc = 0;
    JSTR(jpath, path);
    pthread_mutex_lock(&mu);
    if (!s->running || (kind == 0 && s->quality < 0)) rc = -1;
    else if (kind == 0) rc = s->mp4 ? -3 : mp4_open(s, path);
    else if (s->wav) rc = -3;
    else if (!(s->wav = fopen(path, "wb"))) rc = -2;
    else {
        wav_header(s->wav, 0);
        s->wav_bytes = 0;
    }
    pthread_mutex_unlock(&mu);
    JREL(jpath, path);
    return rc;
}

/* returns the frames (MP4) or bytes (WAV) saved, or -1 when nothing was being recorded */
JNIEXPORT jlong JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeStopRecord(JNIEnv *env, jobject thiz, jlong h,
                                                                                 jint kind) {
    session_t *s = S;
    long n = -1;
    pthread_mutex_lock(&mu);
    if (kind == 0 && s->mp4) n = mp4_close(s);
    if (kind == 1 && s->wav) {
        n = s->wav_bytes;
        wav_header(s->wav, s->wav_bytes);
        fclose(s->wav);
        s->wav = NULL;
    }
    pthread_mutex_unlock(&mu);
    return n;
}

/* opens (type > 0) or closes (0) the talk channel for {"user":..,"server":..,"tp":..,"version":..}: the device has one
   talker at a time; the same user opening it from another session takes it over */
JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeTalk(JNIEnv *env, jobject thiz, jlong h, jint type,
                                                                          jstring jtalker) {
    session_t *s = S;
    int rc = 0;
    char user[64];
    JSTR(jtalker, talker);
    jstr(talker, "user", user, sizeof user);
    pthread_mutex_lock(&mu);
    if (!s->connected) rc = -1;
    else if (type) {
        for (session_t *o = sessions; o; o = o->next)
            if (o != s && o->dev == s->dev && o->talk) {
                if (strcmp(o->dev->talker, user)) rc = -4;
                else o->talk = 0;
            }
        if (!rc) {
            s->talk = type;
            s->talk_bytes = 0;
            snprintf(s->dev->talker, sizeof s->dev->talker, "%s", user);
            if (!s->running) rc = stream_start(s, -1, 0);
        }
    } else {
        if (s->talk) s->dev->talker[0] = 0;
        s->talk = 0;
    }
    pthread_mutex_unlock(&mu);
    pp_log(1, "talk %d %s: %d", type, talker, rc);
    JREL(jtalker, talker);
    return rc;
}

/* G.711u audio for the device's speaker; returns the bytes it has played in this talk */
JNIEXPORT jlong JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeSendAudio(JNIEnv *env, jobject thiz, jlong h,
                                                                               jbyteArray data, jint len) {
    long n = -1;
    pthread_mutex_lock(&mu);
    if (S->connected && S->talk) n = S->talk_bytes += len;
    pthread_mutex_unlock(&mu);
    return n;
}

/* the device went away: its connections drop */
static void dev_drop(device_t *d) {
    for (session_t *o = sessions; o; o = o->next)
        if (o->dev == d) {
            o->connected = 0;
            o->dropped = o->running;
            o->running = 0;
        }
}

/* device commands: {"cmd":"reboot"} | {"cmd":"voicemail","url":..} | {"cmd":"setap","ap":..,"ssid":..,"pwd":..,"token":..,"user":..};
   answers {"code":0} or {"code":<0,"msg":..} */
JNIEXPORT jstring JNICALL Java_com_dormelin_ppsplayer_CameraPlayer_nativeCommand(JNIEnv *env, jobject thiz, jlong h,
                                                                               jstring jcmd) {
    session_t *s = S;
    char cmd[32], out[160] = "{\"code\":0}";
    JSTR(jcmd, js);
    jstr(js, "cmd", cmd, sizeof cmd);
    pthread_mutex_lock(&mu);
    if (!strcmp(cmd, "reboot")) {
        if (!s->connected) strcpy(out, "{\"code\":-1,\"msg\":\"not connected\"}");
        else {
            s->dev->back_at = time(NULL) + REBOOT_SECS;
            dev_drop(s->dev);
        }
    } else if (!strcmp(cmd, "voicemail")) {
        if (!s->connected) strcpy(out, "{\"code\":-1,\"msg\":\"not connected\"}");
        else {
            jstr(js, "url", s->dev->voicemail, sizeof s->dev->voicemail);
            snprintf(out, sizeof out, "{\"code\":0,\"played\":%d}", ++s->dev->voicemails);
        }
    } else if (!strcmp(cmd, "setap")) {
        char ap[64];
        jstr(js, "ap", ap, sizeof ap);
        device_t *d = dev_get(ap[0] ? ap : "AP");
        jstr(js, "ssid", d->ap_ssid, sizeof d->ap_ssid);
        jstr(js, "pwd", d->ap_pwd, sizeof d->ap_pwd);
        jstr(js, "token", d->ap_token, sizeof d->ap_token);
        jstr(js, "user", d->ap_user, sizeof d->ap_user);
        if (!d->ap_ssid[0]) strcpy(out, "{\"code\":-1,\"msg\":\"no ssid\"}");
        else if (!d->ap_token[0]) strcpy(out, "{\"code\":-5,\"msg\":\"no binding token\"}");
    } else snprintf(out, sizeof out, "{\"code\":-9,\"msg\":\"unknown command %s\"}", cmd);
    pthread_mutex_unlock(&mu);
    pp_log(1, "command %s: %s", js, out);
    JREL(jcmd, js);
    return (*env)->NewStringUTF(env, out);
}

/* standin.DevicePower: a device unplugged (on = 0) or plugged in again, by someone outside the app. The device answers
   P2P under its serial number and IoT under the serial number without its first 4 characters. */
JNIEXPORT void JNICALL Java_standin_DevicePower_setPowered(JNIEnv *env, jclass c, jstring jsn, jboolean on) {
    JSTR(jsn, sn);
    pthread_mutex_lock(&mu);
    for (int i = 0; i <= 4; i += 4) {
        if ((int) strlen(sn) <= i) break;
        device_t *d = dev_get(sn + i);
        d->off = !on;
        if (!on) dev_drop(d);
    }
    pthread_mutex_unlock(&mu);
    JREL(jsn, sn);
}

/* ---------------- IoT client (fenrofenIot) ---------------- */
static int iot_logged;

static void iot_result(JNIEnv *env, jobject thiz, int type, const char *content, int status) {
    jclass c = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, c, "iotResultCallback", "(ILjava/lang/String;I)V");
    jstring js = (*env)->NewStringUTF(env, content);
    (*env)->CallVoidMethod(env, thiz, m, type, js, status);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_fenrofenIot_iotServerLogin(JNIEnv *env, jobject thiz, jstring jbody) {
    char token[256], client[128], out[256];
    JSTR(jbody, body);
    jstr(body, "token", token, sizeof token);
    jstr(body, "clientid", client, sizeof client);
    JREL(jbody, body);
    int ok = token[0] && client[0];
    pthread_mutex_lock(&mu);
    iot_logged = ok;
    pthread_mutex_unlock(&mu);
    snprintf(out, sizeof out, "{\"code\":%d,\"clientid\":\"%s\"}", ok ? 0 : -1, client);
    iot_result(env, thiz, RES_IOT_LOGIN, out, ok);
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_fenrofenIot_iotServerLogout(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&mu);
    int was = iot_logged;
    iot_logged = 0;
    for (device_t *d = devices; d; d = d->next) d->subscribed = 0;
    pthread_mutex_unlock(&mu);
    iot_result(env, thiz, RES_IOT_LOGOUT, was ? "{\"code\":0}" : "{\"code\":-1}", was);
    return was ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_fenrofenIot_iotSubscribeDeviceWithCheckStatus(JNIEnv *env,
                                                                                                jobject thiz,
                                                                                                jstring jbody) {
    char id[64], out[160];
    int ok, online = 0;
    JSTR(jbody, body);
    jstr(body, "deviceid", id, sizeof id);
    JREL(jbody, body);
    pthread_mutex_lock(&mu);
    ok = iot_logged && id[0];
    if (ok) {
        device_t *d = dev_get(id);
        d->subscribed = 1;
        online = dev_online(d);
    }
    pthread_mutex_unlock(&mu);
    snprintf(out, sizeof out, "{\"code\":%d,\"deviceid\":\"%s\",\"status\":%d}", ok ? 0 : -1, id, online);
    iot_result(env, thiz, RES_DEVICE_SUBSCRIBE, out, ok);
    return ok ? 0 : -1;
}

/* {"deviceid":..,"params":[names]} (no names: all) -> RES_RESPONSE_RECV {"deviceid":..,"params":{..}} */
JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_fenrofenIot_iotGetDeviceParams(JNIEnv *env, jobject thiz,
                                                                                 jstring jbody) {
    char id[64], out[8192];
    int ok;
    JSTR(jbody, body);
    const char *names = jfind(body, "params");
    jstr(body, "deviceid", id, sizeof id);
    pthread_mutex_lock(&mu);
    device_t *d = id[0] ? dev_get(id) : NULL;
    ok = iot_logged && d && d->subscribed;
    snprintf(out, sizeof out, "{\"code\":%d,\"deviceid\":\"%s\",\"params\":{", ok ? 0 : -1, id);
    for (int i = 0; ok && i < d->npar; i++) {
        char q[52];
        snprintf(q, sizeof q, "\"%s\"", d->par[i].k);
        if (names && *names == '[' && names[1] != ']' && !strstr(names, q)) continue;
        snprintf(out + strlen(out), sizeof out - strlen(out), "%s%s:%s", out[strlen(out) - 1] == '{' ? "" : ",", q,
                 d->par[i].v);
    }
    pthread_mutex_unlock(&mu);
    JREL(jbody, body);
    strcat(out, "}}");
    iot_result(env, thiz, RES_RESPONSE_RECV, out, ok);
    return ok ? 0 : -1;
}

/* {"deviceid":..,"params":{name:value,..}}: the device keeps each value until set again */
JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_fenrofenIot_iotSetDeviceParams(JNIEnv *env, jobject thiz,
                                                                                 jstring jbody) {
    char id[64], out[160];
    int ok, n = 0;
    JSTR(jbody, body);
    const char *p = jfind(body, "params");
    jstr(body, "deviceid", id, sizeof id);
    pthread_mutex_lock(&mu);
    device_t *d = id[0] ? dev_get(id) : NULL;
    ok = iot_logged && d && d->subscribed && p && *p == '{';
    for (p = ok ? p + 1 : NULL; p && *p;) {
        while (*p == ' ' || *p == ',') p++;
        if (*p != '"') break;
        const char *ke = jskip(p), *v = ke;
        while (*v == ' ' || *v == ':') v++;
        const char *ve = jskip(v);
        int i, kl = (int) (ke - p) - 2;
        for (i = 0; i < d->npar; i++)
            if ((int) strlen(d->par[i].k) == kl && !strncmp(d->par[i].k, p + 1, kl)) break;
        if (i < 48 && kl < 48 && ve - v < 256) {
            if (i == d->npar) d->npar++;
            snprintf(d->par[i].k, sizeof d->par[i].k, "%.*s", kl, p + 1);
            snprintf(d->par[i].v, sizeof d->par[i].v, "%.*s", (int) (ve - v), v);
            n++;
        }
        p = ve;
    }
    pthread_mutex_unlock(&mu);
    JREL(jbody, body);
    snprintf(out, sizeof out, "{\"code\":%d,\"deviceid\":\"%s\",\"set\":%d}", ok ? 0 : -1, id, n);
    iot_result(env, thiz, RES_RESPONSE_RECV, out, ok);
    return ok ? 0 : -1;
}

/* subscribed devices and their state: [{"deviceid":..,"status":1|0},..] */
JNIEXPORT jstring JNICALL Java_com_dormelin_ppsplayer_fenrofenIot_iotPrintAllDevices(JNIEnv *env, jobject thiz) {
    char out[8192] = "[";
    pthread_mutex_lock(&mu);
    for (device_t *d = devices; d; d = d->next)
        if (iot_logged && d->subscribed)
            snprintf(out + strlen(out), sizeof out - strlen(out) - 2, "%s{\"deviceid\":\"%s\",\"status\":%d}",
                     out[1] ? "," : "", d->id, dev_online(d));
    pthread_mutex_unlock(&mu);
    strcat(out, "]");
    return (*env)->NewStringUTF(env, out);
}

/* ---------------- log (fenrofenLog) ---------------- */
JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_fenrofenLog_setLogLevel(JNIEnv *env, jobject thiz, jint level) {
    log_level = level;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_fenrofenLog_setLogPath(JNIEnv *env, jobject thiz, jstring jpath) {
    JSTR(jpath, path);
    snprintf(log_path, sizeof log_path, "%s", path);
    JREL(jpath, path);
    return access(log_path, W_OK) ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_dormelin_ppsplayer_fenrofenLog_testPrint(JNIEnv *env, jobject thiz, jint level,
                                                                        jstring jstr_, jstring jfile) {
    JSTR(jstr_, str);
    JSTR(jfile, file);
    pp_log(level, "%s: %s", file, str);
    JREL(jstr_, str);
    JREL(jfile, file);
    return log_path[0] ? 0 : -1;
}
