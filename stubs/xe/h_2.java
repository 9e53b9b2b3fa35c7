// Stand-in for ExoPlayer 2.14: TrackSelectionArray (obfuscated xe.h_2), a type in listener callbacks; the stand-in player never makes one.
package xe;

public class h_2 {
}
