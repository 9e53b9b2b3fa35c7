// Stand-in for ExoPlayer 2.14: MediaLoadData (obfuscated ke.i_2), a type in listener callbacks; the stand-in player never makes one.
package ke;

public class i_2 {
}
