/* Stand-in for the vendor's helper libraries that fenrofenIot/fenrofenLog load before libPPSPlayer (ppr, curl, IOTCAPIs,
   AVAPIs, PPCS_API, ppsdk, webrtc_apms, remix, soundtouch, ppsaudio, gpac, ijkffmpeg, faac, mp4wraper): the stand-in
   device in libPPSPlayer needs none of their code, so each is built from this file under its own name (LIBNAME). */
#define NAME2(x) #x
#define NAME(x) NAME2(x)

const char *pp_vendor_library(void) { return NAME(LIBNAME); }
