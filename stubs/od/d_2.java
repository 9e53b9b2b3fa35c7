// Stand-in for ExoPlayer 2.14: DecoderCounters (obfuscated od.d_2), a type in listener callbacks; the stand-in player never makes one.
package od;

public class d_2 {
}
