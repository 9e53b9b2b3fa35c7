// Stand-in for ExoPlayer 2.14: VideoSize (obfuscated ze.y_2), a type in listener callbacks; the stand-in player never makes one.
package ze;

public class y_2 {
}
