import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Build-time helper, run by exec-maven-plugin as
 *   java AaptTool.java <manifest> <appRes> <aarUnpackDir> <outDir>
 * Copies every unpacked AAR's res/ to outDir/lib-res/<name>/ with the two rewrites Debian's aapt needs
 * (values {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>}; the {@code android:lStar}
 * attribute, unknown to the API-29 framework-res.apk, is dropped), then links the app's res and every
 * library's res into outDir/app.ap_ and writes R.java for the app and every library package to outDir/r.
 */
public class AaptTool {
  static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");

  public static void main(String[] a) throws Exception {
    Path manifest = Paths.get(a[0]), appRes = Paths.get(a[1]), aars = Paths.get(a[2]), out = Paths.get(a[3]);
    Path libRes = out.resolve("lib-res"), r = out.resolve("r");
    Files.createDirectories(r);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "-J", r.toString(),
        "-M", manifest.toString(), "-S", appRes.toString(),
        "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-F", out.resolve("app.ap_").toString(), "--auto-add-overlay"));
    Set<String> packages = new TreeSet<>();
    List<Path> dirs;
    try (Stream<Path> s = Files.list(aars)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    for (Path d : dirs) {
      Path m = d.resolve("AndroidManifest.xml");
      if (Files.exists(m)) {
        Matcher pm = PKG.matcher(Files.readString(m));
        if (pm.find()) packages.add(pm.group(1));
      }
      Path res = d.resolve("res");
      if (!Files.isDirectory(res)) continue;
      Path copy = libRes.resolve(d.getFileName());
      try (Stream<Path> files = Files.walk(res)) {
        for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
          Path t = copy.resolve(res.relativize(f).toString());
          Files.createDirectories(t.getParent());
          if (f.toString().endsWith(".xml")) {
            String text = Files.readString(f);
            text = ID.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
            Files.writeString(t, text);
          } else {
            Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
      cmd.add("-S");
      cmd.add(copy.toString());
    }
    Matcher own = PKG.matcher(Files.readString(manifest));
    if (own.find()) packages.remove(own.group(1));
    cmd.add("--extra-packages");
    cmd.add(String.join(":", packages));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int code = p.waitFor();
    if (code != 0) throw new IOException("aapt failed with exit code " + code);
    System.out.println("AaptTool: linked " + packages.size() + " library packages -> " + out.resolve("app.ap_"));
  }
}
