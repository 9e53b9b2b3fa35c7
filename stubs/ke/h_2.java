// Stand-in for ExoPlayer 2.14: LoadEventInfo (obfuscated ke.h_2), a type in listener callbacks; the stand-in player never makes one.
package ke;

public class h_2 {
}
