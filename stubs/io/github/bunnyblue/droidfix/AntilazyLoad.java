// Stand-in for DroidFix's AntilazyLoad: the class the app references so its classes are not pre-verified; it holds nothing.
package io.github.bunnyblue.droidfix;

public class AntilazyLoad {
}
