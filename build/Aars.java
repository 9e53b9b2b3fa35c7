/*
 * Unpacks AAR libraries and runs aapt so the tree builds and tests without the Android Gradle
 * plugin. In main mode, explodeAll first unpacks classes and res and seeds the shared packages
 * set. The source scan then adds the R packages the code names, and checkDuplicates checks the
 * app's res before aapt starts. aapt gets the app res first and the library res after it, and
 * writes its R sources under generated-sources/r. The Robolectric properties file is written last.
 */
import java.io.*; import java.nio.file.*; import java.util.*; import java.util.regex.*; import java.util.zip.*;
/**
 * args: main|test <project dir> <target dir>
 * main: the entries of every AAR's classes.jar and libs/*.jar go into target/classes (first one wins); the AARs'
 * res folders are linked with src/main/res by Debian's aapt, which writes R (final ids, the same in every package)
 * for the manifest package, every AAR package and every R package the sources import, and the resource apk that
 * Robolectric reads (com/android/tools/test_config.properties).
 * test: the classes of the test-scope AARs go into target/test-classes.
 */
public class Aars {
  /**
   * Group 1 is the package before .R; for import a.b.R.id; backtracking still yields a.b. The \b
   * rejects names like a.b.Res, and a static import is not matched because [\w.] cannot cross the
   * space after static.
   */
  static final Pattern R_IMPORT = Pattern.compile("import\\s+([\\w.]+)\\.R\\b\\s*;?");
  /**
   * Group 1 is a fully written package, e.g. com.x.R.string.title gives com.x. The lookbehind
   * stops a match inside a longer name, and each segment must start lowercase or with an
   * underscore, so Foo.R.id. is skipped.
   */
  static final Pattern QUALIFIED_R = Pattern.compile("(?<![\\w.])([a-z_]\\w*(?:\\.[a-z_]\\w*)*)\\.R\\.(id|layout|string|drawable|color|dimen|style|styleable|anim|array|mipmap|raw|menu|xml|attr|integer|bool)\\.");
  static final Pattern PACKAGE = Pattern.compile("package\\s+([\\w.]+)");

  public static void main(String[] a) throws Exception {
    // Needs three arguments (mode, project dir, target dir); with fewer, an
    // ArrayIndexOutOfBoundsException is thrown.
    Path project = Paths.get(a[1]), target = Paths.get(a[2]);
    if (a[0].equals("test")) {
      // With packages null, explodeAll copies only class entries and returns an empty list, so
      // test mode writes no res and runs no aapt.
      explodeAll(target.resolve("aar/test"), target.resolve("test-classes"), null);
      return;
    }
    Path resDirs = target.resolve("aar-res");
    Set<String> packages = new TreeSet<>();
    // Adds each AAR manifest package whose R.txt is non-blank, and returns the AARs' res folders
    // in sorted file-name order.
    List<Path> libRes = explodeAll(target.resolve("aar/main"), target.resolve("classes"), packages);
    // R packages the code names: imports of X.R, and the package of a file that uses R unqualified
    Set<String> handWritten = new TreeSet<>();
    for (Path dir : new Path[] {target.resolve("built-src"), project.resolve("stubs")}) {
      if (!Files.isDirectory(dir)) continue;
      try (var files = Files.walk(dir)) {
        for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt"))::iterator) {
          String s = Files.readString(f);
          Matcher m = PACKAGE.matcher(s);
          String pkg = m.find() ? m.group(1) : "";
          // A hand-written R.java marks its package as already having an R; that package is
          // removed below so aapt does not write a second one.
          if (f.getFileName().toString().equals("R.java")) { handWritten.add(pkg); continue; }
          for (Matcher i = R_IMPORT.matcher(s); i.find(); ) packages.add(i.group(1));
          // android.R comes from the framework apk, not from aapt's output.
          for (Matcher q = QUALIFIED_R.matcher(s); q.find(); ) if (!q.group(1).equals("android")) packages.add(q.group(1));
          // Unqualified R means the file's own package, e.g. R.id.x in package a.b adds a.b; a
          // file without a package adds "", which is removed below.
          if (Pattern.compile("(?<![\\w.])R\\.(id|layout|string|drawable|color|dimen|style|styleable|anim|array|mipmap|raw|menu|xml|attr|integer|bool)\\.").matcher(s).find()) packages.add(pkg);
        }
      }
    }
    checkDuplicates(project.resolve("src/main/res"));
    String manifestPackage = "com.garvador.app.Tiiku.Duia.KJZ";
    // aapt writes the manifest package's R from -M, so that package must not also appear in
    // --extra-packages.
    packages.remove(manifestPackage);
    packages.removeAll(handWritten);
    packages.remove("");
    Path gen = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
    Files.createDirectories(gen);
    // aapt takes the first -S match, so the app's res overrides library res; --auto-add-overlay
    // lets resources found only in later folders be added.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(), "-F", apk.toString(),
        "-S", project.resolve("src/main/res").toString()));
    // Between two libraries, the AAR whose name sorts first wins.
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    Path assets = project.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // inheritIO shows aapt's messages in the build output; a non-zero exit stops the build.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    // aapt writes Manifest.java only for declared permissions; the tree holds its own
    Files.deleteIfExists(gen.resolve(manifestPackage.replace('.', '/')).resolve("Manifest.java"));
    // Placed under classes so that it is found on the test classpath at that resource path.
    Path config = target.resolve("classes/com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    // Absolute paths keep the file valid whatever the test's working directory is; the assets path
    // is written even when that folder does not exist.
    Files.writeString(config, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml").toAbsolutePath()
        + "\nandroid_resource_apk=" + apk.toAbsolutePath()
        + "\nandroid_merged_assets=" + assets.toAbsolutePath()
        + "\nandroid_custom_package=" + manifestPackage + "\n");
    System.out.println("aapt: R for " + manifestPackage + " and " + packages.size() + " more packages, " + libRes.size() + " library res folders");
  }

  /** Fails on a value resource defined twice in one values folder: aapt keeps one of them without a word. */
  static void checkDuplicates(Path res) throws Exception {
    var factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
    try (var dirs = Files.list(res)) {
      // Each values folder (values, values-v21, …) is checked on its own, so one name under
      // different qualifiers is allowed.
      for (Path dir : (Iterable<Path>) dirs.filter(d -> d.getFileName().toString().startsWith("values"))::iterator) {
        Map<String, Path> seen = new HashMap<>();
        try (var files = Files.list(dir)) {
          // Sorting makes the error name the same earlier file on every run.
          for (Path f : (Iterable<Path>) files.sorted()::iterator) {
            var nodes = factory.newDocumentBuilder().parse(f.toFile()).getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
              // Only direct children of the root are checked. Text and comment nodes are skipped,
              // and so are public and eat-comment, which define no resource.
              if (!(nodes.item(i) instanceof org.w3c.dom.Element e) || e.getTagName().equals("public") || e.getTagName().equals("eat-comment")) continue;
              // An item keys by its type attribute. string-array and integer-array fold into
              // array, so <string-array name="x"> and <array name="x"> both key as array/x and
              // collide.
              String type = e.getTagName().equals("item") ? e.getAttribute("type") : e.getTagName().replace("string-array", "array").replace("integer-array", "array");
              Path before = seen.put(type + "/" + e.getAttribute("name"), f);
              if (before != null) throw new IllegalStateException(type + " " + e.getAttribute("name") + " is defined in both " + before + " and " + f);
            }
          }
        }
      }
    }
  }

  /** Classes of every AAR in dir into classes; with packages given, also its res folder and manifest package. */
  static List<Path> explodeAll(Path dir, Path classes, Set<String> packages) throws IOException {
    List<Path> res = new ArrayList<>();
    File[] aars = dir.toFile().listFiles((d, n) -> n.endsWith(".aar"));
    // listFiles gives null for a missing folder, which yields no AARs.
    if (aars == null) return res;
    Arrays.sort(aars);
    for (File aar : aars) {
      // e.g. target/aar/main/foo.aar puts its res under target/aar/res/foo. Entries keep their
      // res/ prefix, hence resOut.resolve("res") below.
      Path resOut = dir.resolveSibling("res").resolve(aar.getName().replace(".aar", ""));
      boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar)) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String name = e.getName();
          if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar")))
            explode(z.getInputStream(e), classes);
          else if (packages != null && name.equals("AndroidManifest.xml")) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes()));
            String rtxt = z.getEntry("R.txt") == null ? "" : new String(z.getInputStream(z.getEntry("R.txt")).readAllBytes());
            if (m.find() && !rtxt.isBlank()) packages.add(m.group(1));
          } else if (packages != null && name.startsWith("res/") && !e.isDirectory()) {
            Path f = resOut.resolve(name);
            hasRes = true;
            // A file already there, e.g. from an earlier run, is kept; Files.copy without
            // REPLACE_EXISTING would throw on it.
            if (Files.exists(f)) continue;
            Files.createDirectories(f.getParent());
            Files.copy(z.getInputStream(e), f);
          }
        }
      }
      if (hasRes) res.add(resOut.resolve("res"));
    }
    return res;
  }

  static void explode(InputStream jar, Path out) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(jar)) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        // Skips META-INF, so manifests and signature files from different jars do not land in
        // classes.
        if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
        Path f = out.resolve(e.getName());
        if (Files.exists(f)) continue;
        Files.createDirectories(f.getParent());
        // Copies only the current entry: ZipInputStream reports end of stream at the entry's end.
        Files.copy(zin, f);
      }
    }
  }
}
