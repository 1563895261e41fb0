import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build-time helper, run by exec-maven-plugin as
 *   java AarTool.java <aarFilesDir> <unpackDir> <classesDir>
 * every aarFilesDir/X.aar: R.txt, AndroidManifest.xml, res/** -> unpackDir/X/ ;
 * entries of classes.jar and libs/*.jar -> classesDir (META-INF/MANIFEST.MF skipped).
 * The R classes come from build/tools/AaptTool.java.
 */
public class AarTool {
  static void copy(java.util.zip.ZipInputStream z, Path classes, int[] n) throws IOException {
    for (java.util.zip.ZipEntry e; (e = z.getNextEntry()) != null; ) {
      if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
      Path t = classes.resolve(e.getName()).normalize();
      // An entry whose normalized path falls outside the classes directory, such as "../x.class",
      // is skipped rather than written.
      if (!t.startsWith(classes)) continue;
      Files.createDirectories(t.getParent());
      // Later archives overwrite same-named files of earlier ones, and archives are taken in
      // sorted order, so the last name in that order wins.
      Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      n[0]++;
    }
  }

  static void unpack(Path aar, Path dir, Path classes, int[] n) throws IOException {
    try (java.util.zip.ZipFile zf = new java.util.zip.ZipFile(aar.toFile())) {
      for (java.util.zip.ZipEntry e : java.util.Collections.list(zf.entries())) {
        String name = e.getName();
        if (e.isDirectory()) continue;
        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
          try (java.util.zip.ZipInputStream z = new java.util.zip.ZipInputStream(zf.getInputStream(e))) { copy(z, classes, n); }
        } else if (name.equals("R.txt") || name.equals("AndroidManifest.xml") || name.startsWith("res/")) {
          Path t = dir.resolve(name).normalize();
          if (!t.startsWith(dir)) continue;
          Files.createDirectories(t.getParent());
          try (InputStream s = zf.getInputStream(e)) { Files.copy(s, t, StandardCopyOption.REPLACE_EXISTING); }
        }
      }
    }
  }

  public static void main(String[] a) throws Exception {
    Path aars = Paths.get(a[0]), in = Paths.get(a[1]), classes = Paths.get(a[2]).toAbsolutePath();
    int[] n = {0};
    List<Path> aarFiles;
    // Sorting fixes the processing order, which decides which archive's copy of a duplicate class
    // survives.
    try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    for (Path f : aarFiles) {
      // Only a trailing ".aar" is cut, so "core-1.0.aar" unpacks into in/core-1.0.
      String base = f.getFileName().toString().replaceFirst("\\.aar$", "");
      unpack(f, in.resolve(base).toAbsolutePath(), classes, n);
    }
    System.out.println("AarTool: " + aarFiles.size() + " AARs, " + n[0] + " class-path entries -> " + classes);
  }
}

