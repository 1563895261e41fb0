import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Build-time helper, run by exec-maven-plugin as
 *   java AarTool.java <aarFilesDir> <unpackDir> <classesDir> <rSourcesDir|-> <typeBase>
 * 1. every aarFilesDir/X.aar: R.txt, AndroidManifest.xml, res/** -> unpackDir/X/ ;
 *    entries of classes.jar and libs/*.jar -> classesDir (META-INF/MANIFEST.MF skipped)
 * 2. (fallback when aapt2 is not used) for every unpacked AAR with a non-empty R.txt writes
 *    rSourcesDir/<package>/R.java with synthetic ids (no resource table behind them). Library R.txt files carry placeholder ids (0x0); here every
 * (type,name) gets one stable application-range id 0x7fTTNNNN shared by all packages,
 * which is what View.setTag(int,Object) needs (package byte must be >= 0x02).
 */
public class AarTool {
  static void copy(java.util.zip.ZipInputStream z, Path classes, int[] n) throws IOException {
    for (java.util.zip.ZipEntry e; (e = z.getNextEntry()) != null; ) {
      if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
      Path t = classes.resolve(e.getName()).normalize();
      if (!t.startsWith(classes)) continue;
      Files.createDirectories(t.getParent());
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
    Path aars = Paths.get(a[0]), in = Paths.get(a[1]), classes = Paths.get(a[2]).toAbsolutePath(), out = Paths.get(a[3]);
    int typeBase = Integer.decode(a[4]);
    int[] n = {0};
    List<Path> aarFiles;
    try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    for (Path f : aarFiles) {
      String base = f.getFileName().toString().replaceFirst("\\.aar$", "");
      unpack(f, in.resolve(base).toAbsolutePath(), classes, n);
    }
    System.out.println("AarTool: " + aarFiles.size() + " AARs, " + n[0] + " class-path entries -> " + classes);
    if (a[3].equals("-")) return;   // R classes come from aapt2 (AaptTool) instead
    Map<String, Map<String, Integer>> ids = new TreeMap<>();
    Map<Path, String> pkgs = new TreeMap<>();
    List<Path> dirs;
    try (Stream<Path> s = Files.list(in)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    Pattern pkgP = Pattern.compile("package=\"([^\"]+)\"");
    for (Path d : dirs) {
      Path r = d.resolve("R.txt"), m = d.resolve("AndroidManifest.xml");
      if (!Files.exists(r) || Files.size(r) == 0 || !Files.exists(m)) continue;
      Matcher mm = pkgP.matcher(Files.readString(m));
      if (!mm.find()) continue;
      pkgs.put(d, mm.group(1));
      for (String line : Files.readAllLines(r)) {
        String[] p = line.split(" ", 4);
        if (p.length < 3 || !p[0].equals("int") || p[1].equals("styleable")) continue;
        ids.computeIfAbsent(p[1], k -> new TreeMap<>()).putIfAbsent(p[2], 0);
      }
    }
    int t = typeBase;
    for (Map.Entry<String, Map<String, Integer>> e : ids.entrySet()) {
      int k = 0;
      for (Map.Entry<String, Integer> x : e.getValue().entrySet()) x.setValue(0x7f000000 | (t << 16) | k++);
      t++;
    }
    Map<String, StringBuilder> byPkg = new TreeMap<>();
    for (Map.Entry<Path, String> pe : pkgs.entrySet()) {
      Map<String, List<String>> cls = new TreeMap<>();
      for (String line : Files.readAllLines(pe.getKey().resolve("R.txt"))) {
        String[] p = line.split(" ", 4);
        if (p.length < 4) continue;
        String decl;
        if (p[0].equals("int[]")) {            // styleable array: framework attr ids kept, own attrs mapped
          String body = p[3].replaceAll("[{}\\s]", "");
          String[] vals = body.isEmpty() ? new String[0] : body.split(",");
          for (String line2 : Files.readAllLines(pe.getKey().resolve("R.txt"))) {
            String[] q = line2.split(" ", 4);
            if (q.length == 4 && q[0].equals("int") && q[1].equals("styleable") && q[2].startsWith(p[2] + "_")) {
              String attr = q[2].substring(p[2].length() + 1);
              Integer id = ids.getOrDefault("attr", Map.of()).get(attr);
              int idx = Integer.parseInt(q[3].trim());
              if (id != null && idx < vals.length && Integer.decode(vals[idx]) == 0) vals[idx] = "0x" + Integer.toHexString(id);
            }
          }
          decl = "public static int[] " + p[2] + " = { " + String.join(", ", vals) + " };";
        } else if (p[1].equals("styleable")) { // index into a styleable array
          decl = "public static int " + p[2] + " = " + p[3].trim() + ";";
        } else {
          decl = "public static int " + p[2] + " = 0x" + Integer.toHexString(ids.get(p[1]).get(p[2])) + ";";
        }
        cls.computeIfAbsent(p[1], k -> new ArrayList<>()).add(decl);
      }
      StringBuilder sb = byPkg.computeIfAbsent(pe.getValue(), k -> new StringBuilder());
      if (sb.length() > 0) continue;         // same package twice: first wins
      sb.append("package ").append(pe.getValue()).append(";\n\n@SuppressWarnings(\"all\")\npublic final class R {\n");
      for (Map.Entry<String, List<String>> c : cls.entrySet()) {
        sb.append("  public static final class ").append(c.getKey()).append(" {\n");
        for (String d : new LinkedHashSet<>(c.getValue())) sb.append("    ").append(d).append('\n');
        sb.append("  }\n");
      }
      sb.append("}\n");
    }
    for (Map.Entry<String, StringBuilder> e : byPkg.entrySet()) {
      Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, e.getValue());
    }
    System.out.println("AarTool: wrote " + byPkg.size() + " R classes " + byPkg.keySet());
  }
}

