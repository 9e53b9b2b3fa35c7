// Stand-in for xUtils 2 (written from the app's calls): where a displayed bitmap came from (this stand-in keeps no cache).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
