// The build step between Maven's dependency copy and the compilers (run by exec-maven-plugin):
// puts the classes of each AAR on the class path, links the app's resources with the libraries'
// through Debian's aapt2 and writes the R classes the code imports.
// Usage: java build/Prepare.java <project dir> <framework-res.apk>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main fills the shared static fields before any other step reads them: the paths first, then
 * publicAttrs, which writeFixedRes consults during linkResources.
 */
public class Prepare {
    // packages the code imports R from; each gets a full copy of the app's R
    static final List<String> APP_PACKAGES = List.of("com.lormetia.translatf", "com.lormetia.translate",
            "com.cylerex.overlay", "com.cylerex.inner.overlay", "com.cylerex.livecaption", "com.cylerex.translate",
            "com.lormetia.account", "com.lormetia.lib.base", "com.transsion.push", "com.transsion.widgetslib", "unnamed",
            "com.lormetia.subscription", "com.cylerex.translate.views", "com.cylerex.inner.overlay.view");

    static Path root, target, work;
    /**
     * Framework attributes that framework-res marks PUBLIC; an android: attribute outside this set
     * is stripped or renamed by writeFixedRes.
     */
    static Set<String> publicAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        root = Paths.get(args[0]).toAbsolutePath();
        target = root.resolve("target");
        work = target.resolve("prepare");
        Files.createDirectories(work);
        extractClasses(target.resolve("aars/main"), target.resolve("classes"), null);
        // Test AARs skip any file whose name also appears in aars/main, so those classes are not
        // copied again into test-classes.
        extractClasses(target.resolve("aars/test"), target.resolve("test-classes"), target.resolve("aars/main"));
        // Any dump line containing attr/<name> followed by " PUBLIC" adds that name, e.g. a line
        // with attr/foo PUBLIC adds foo.
        for (String line : run(List.of("aapt2", "dump", "resources", args[1])).split("\n")) {
            Matcher m = Pattern.compile("attr/(\\w+) PUBLIC").matcher(line);
            if (m.find()) publicAttrs.add(m.group(1));
        }
        linkResources(args[1]);
    }

    /**
     * Sorted by path so the stamp text and the order of -R arguments stay the same between runs; a
     * missing directory gives an empty list.
     */
    static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** Unpacks classes.jar and libs/*.jar of each AAR into the class folder, once per set of AARs. */
    static void extractClasses(Path aarDir, Path out, Path skipDir) throws IOException {
        Set<String> skip = new HashSet<>();
        for (Path p : aars(skipDir == null ? Paths.get("/nonexistent") : skipDir)) skip.add(p.getFileName().toString());
        List<Path> list = aars(aarDir).stream().filter(p -> !skip.contains(p.getFileName().toString())).collect(Collectors.toList());
        // E.g. a.aar and b.aar give "with kotlin_module, jetified\na.aar\nb.aar"; a changed header
        // or a changed set of names forces extraction again, while only names, not contents, are
        // compared.
        String stamp = "with kotlin_module, jetified\n" + list.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Path stampFile = out.resolve(".aar-classes");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)) return;
        Files.createDirectories(out);
        for (Path aar : list) {
            // AARs are taken in sorted order and writes overwrite, so a class present in two AARs
            // keeps the later AAR's copy.
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), out);
                    }
                }
            }
        }
        // Written only after every AAR is unpacked, so a run that fails part way extracts again
        // next time.
        Files.writeString(stampFile, stamp);
    }

    // Libraries published against the old support library (SmartRefreshLayout) name its classes; the app's
    // build turned them into their AndroidX names (Jetifier). This does the same in the constant pool.
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v4/app/", "androidx/fragment/app/"}};

    /**
     * Rewrites only the constant pool: Utf8 entries pass through SUPPORT_TO_ANDROIDX, other
     * entries are copied by their fixed size, and the rest of the file is left as is; this holds
     * because the rest refers to constants by index, and re-encoding a string moves no index.
     */
    static byte[] jetify(byte[] c) throws IOException {
        // ISO-8859-1 maps each byte to one char, so the substring test runs on the raw bytes; any
        // other file comes back as the same array.
        if (c.length < 10 || !new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The count is one more than the slots used, since index 0 is never used, hence i runs
        // from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // DataInput's modified UTF-8 with a two-byte length is the class file's own Utf8
                // encoding, so writeUTF also writes the new length.
                case 1 -> {
                    String v = in.readUTF();
                    // Rows apply in array order and match anywhere in the string, so descriptors
                    // like Landroid/support/v4/view/ViewPager; change too; the ViewPager row must
                    // come before the android/support/v4/view/ row, or it would become
                    // androidx/core/view/ViewPager.
                    for (String[] m : SUPPORT_TO_ANDROIDX) v = v.replace(m[0], m[1]);
                    out.writeUTF(v);
                }
                // Class, String, MethodType, Module and Package constants hold one two-byte index.
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                // A MethodHandle holds a one-byte kind and a two-byte index.
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                // Integer, Float, member references, NameAndType, Dynamic and InvokeDynamic take
                // four bytes.
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and Double occupy two pool slots, so the next index is skipped.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                // Without the size of an unknown tag the following entries cannot be located, so
                // the class is rejected.
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        return buf.toByteArray();
    }

    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // classes, and the Kotlin module files through which kotlinc finds top-level functions
            String n = e.getName();
            boolean module = n.startsWith("META-INF/") && n.endsWith(".kotlin_module");
            // Keeps .kotlin_module files under META-INF/ and .class files elsewhere;
            // META-INF/versions/9/module-info.class, directories and all other files are skipped.
            if (e.isDirectory() || !(module || n.endsWith(".class") && !n.startsWith("META-INF/"))) continue;
            Path p = out.resolve(e.getName());
            Files.createDirectories(p.getParent());
            byte[] bytes = z.readAllBytes();
            Files.write(p, module ? bytes : jetify(bytes));
        }
    }

    static void linkResources(String frameworkRes) throws Exception {
        Path flat = work.resolve("flat");
        Files.createDirectories(flat);
        // aapt2 writes R.txt here through --output-text-symbols; writeR reads it after the link.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", frameworkRes, "--manifest", root.resolve("src/main/AndroidManifest.xml").toString(),
                "--auto-add-overlay", "--no-version-vectors", "--output-text-symbols", work.resolve("R.txt").toString()));
        // Manifest package to "type/name" keys from the AAR's R.txt, sorted so library R sources
        // are written in a stable order.
        Map<String, Set<String>> libraryNames = new TreeMap<>();
        for (Path aar : aars(target.resolve("aars/main"))) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path zip = flat.resolve(name + ".zip");
            try (ZipFile z = new ZipFile(aar.toFile())) {
                String pkg = manifestPackage(z);
                ZipEntry rtxt = z.getEntry("R.txt");
                // Without a manifest package or R.txt an AAR gets no R of its own, though its
                // resources are still linked; AARs sharing a package merge into one set.
                if (pkg != null && rtxt != null) {
                    Set<String> names = libraryNames.computeIfAbsent(pkg, k -> new HashSet<>());
                    for (String l : new String(z.getInputStream(rtxt).readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        // "int string title 0x1" gives "string/title"; "int[] styleable Bar { … }"
                        // gives "styleable/Bar"; lines with fewer than three fields add nothing.
                        String[] f = l.trim().split(" ");
                        if (f.length >= 3) names.add(f[1] + "/" + f[2]);
                    }
                }
                // An AAR with no file under res/ adds no -R argument; continue still closes the
                // zip through the try block.
                boolean hasRes = Collections.list(z.entries()).stream().anyMatch(e -> e.getName().startsWith("res/") && !e.isDirectory());
                if (!hasRes) continue;
                // A compiled zip is reused while one of this name exists, so resources changed
                // under the same AAR file name need flat/ removed first.
                if (!Files.exists(zip)) {
                    Path res = work.resolve("res").resolve(name);
                    // Cleared first so files from an earlier unpack are not compiled together with
                    // the new ones.
                    deleteTree(res);
                    unpackFixedRes(z, res);
                    run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString()));
                }
            }
            link.add("-R");
            link.add(zip.toString());
        }
        Path appRes = root.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            Path appZip = flat.resolve("app.zip");
            // Unlike the library zips, the app's zip is rebuilt on every run.
            Files.deleteIfExists(appZip);
            Path fixed = work.resolve("res").resolve("app");
            deleteTree(fixed);
            copyFixedRes(appRes, fixed);
            run(List.of("aapt2", "compile", "--dir", fixed.toString(), "-o", appZip.toString()));
            link.add("-R");
            link.add(appZip.toString());
        }
        Path assets = root.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            link.add("-A");
            link.add(assets.toString());
        }
        run(link);
        writeR(libraryNames);
    }

    static String manifestPackage(ZipFile z) throws IOException {
        ZipEntry m = z.getEntry("AndroidManifest.xml");
        if (m == null) return null;
        // The AAR manifest is read as text and the first package="…" wins; null means no manifest
        // or no such attribute.
        Matcher p = Pattern.compile("package=\"([\\w.]+)\"").matcher(new String(z.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8));
        return p.find() ? p.group(1) : null;
    }

    /**
     * values-v31 gives 31, drawable-night-v30 gives 30, values-night gives no match.
     */
    static final Pattern QUALIFIED_V = Pattern.compile("-v(\\d+)$");
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * DOTALL with the lazy body lets an item span lines yet stop at its first </item>.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\s+name=\"android:(\\w+)\"\\s*/>");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"(\\w+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");

    /**
     * Copies an AAR's res/ for aapt2 2.19 (API 29): folders qualified -v30 and up are dropped, macros
     * expanded, framework attributes newer than API 29 dropped (in declare-styleable they become
     * android_X, declared once, so the styleable's fields keep their names).
     */
    static void unpackFixedRes(ZipFile z, Path res) throws IOException {
        Map<String, byte[]> entries = new TreeMap<>();
        for (ZipEntry e : Collections.list(z.entries())) {
            if (e.getName().startsWith("res/") && !e.isDirectory()) entries.put(e.getName().substring(4), z.getInputStream(e).readAllBytes());
        }
        writeFixedRes(entries, res);
    }

    /** The app's own res/ goes through the same fixes: its layouts may name attributes newer than API 29. */
    static void copyFixedRes(Path from, Path res) throws IOException {
        Map<String, byte[]> entries = new TreeMap<>();
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) entries.put(from.relativize(p).toString(), Files.readAllBytes(p));
        }
        writeFixedRes(entries, res);
    }

    static void writeFixedRes(Map<String, byte[]> entries, Path res) throws IOException {
        Map<String, String> files = new TreeMap<>();
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            String[] parts = e.getKey().split("/");
            // Only folder/file entries are kept; files directly under res/ or nested deeper are
            // dropped.
            if (parts.length != 2) continue;
            Matcher v = QUALIFIED_V.matcher(parts[0]);
            // values-v31 (31 ≥ 30) is skipped with all its files; values-v29 and unqualified
            // folders pass.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path p = res.resolve(parts[0]).resolve(parts[1]);
            Files.createDirectories(p.getParent());
            if (parts[1].endsWith(".xml")) files.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
            else Files.write(p, e.getValue());
        }
        // Macros come from every file before any file is rewritten, so a file may use one defined
        // elsewhere; a repeated name takes the value from the file later in key order.
        Map<String, String> macros = new HashMap<>();
        for (String text : files.values()) {
            Matcher m = MACRO.matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // Spans every file of this tree, so the first file naming android:X carries the one
        // android_X definition and aapt2 sees no duplicate.
        Set<String> declared = new HashSet<>();
        for (Map.Entry<String, String> f : files.entrySet()) {
            String text = MACRO.matcher(f.getValue()).replaceAll("");
            text = expandMacros(text, macros);
            StringBuilder extra = new StringBuilder();
            // With foo not public, <attr name="android:foo"/> becomes <attr name="android_foo"/>,
            // and on first use a definition with a broad format list is queued so any value type
            // still compiles.
            text = replace(STYLEABLE_ATTR, text, m -> {
                if (publicAttrs.contains(m.group(1))) return m.group();
                if (declared.add(m.group(1))) extra.append("<attr name=\"android_" + m.group(1) + "\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>");
                return "<attr name=\"android_" + m.group(1) + "\"/>";
            });
            // Style items setting non-public framework attributes are dropped whole, body
            // included; then such attributes are removed from tags.
            text = replace(ANDROID_ITEM, text, m -> publicAttrs.contains(m.group(1)) ? m.group() : "");
            text = replace(ANDROID_ATTR, text, m -> publicAttrs.contains(m.group(1)) ? m.group() : "");
            // Definitions go straight after the first opening resources tag, kept literal by
            // quoteReplacement.
            if (extra.length() > 0) text = text.replaceFirst("<resources([^>]*)>", "<resources$1>" + Matcher.quoteReplacement(extra.toString()));
            Files.writeString(res.resolve(f.getKey()), text);
        }
    }

    /**
     * quoteReplacement stops $ and \ in f's result, including text copied back through m.group(),
     * from being read as group references.
     */
    static String replace(Pattern p, String text, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    static String expandMacros(String text, Map<String, String> macros) {
        for (int i = 0; i <= macros.size(); i++) {
            String next = replace(MACRO_REF, text, m -> macros.getOrDefault(m.group(1), m.group()));
            if (next.equals(text)) return text;
            text = next;
        }
        return text;
    }

    /** One R.java a package from aapt2's symbols: whole for the app's packages, a library's own names for each AAR. */
    static void writeR(Map<String, Set<String>> libraryNames) throws IOException {
        Map<String, List<String[]>> byType = new LinkedHashMap<>();
        for (String l : Files.readAllLines(work.resolve("R.txt"))) {
            // A limit of 4 keeps the value whole: "int[] styleable Bar { 0x1, 0x2 }" gives f[3] =
            // "{ 0x1, 0x2 }", a valid initializer.
            String[] f = l.split(" ", 4);
            if (f.length == 4) byType.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f);
        }
        Path out = target.resolve("generated-sources/r");
        Set<String> written = new HashSet<>();
        for (String pkg : APP_PACKAGES) written.add(writeR(out, pkg, byType, null));
        for (Map.Entry<String, Set<String>> e : libraryNames.entrySet()) {
            // A library package that is also an app package is skipped, since its full R is
            // already written.
            if (!APP_PACKAGES.contains(e.getKey())) written.add(writeR(out, e.getKey(), byType, e.getValue()));
        }
        // Deletes every file under the output folder not written in this run, such as the R of a
        // package no longer present; the strings match because both paths are built from target.
        try (Stream<Path> s = Files.walk(out)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                if (!written.contains(p.toString())) Files.delete(p);
            }
        }
    }

    /**
     * One nested class per type, kept even when the filter leaves it empty; all values are this
     * link's final IDs, so library R classes and the app's agree.
     */
    static String writeR(Path out, String pkg, Map<String, List<String[]>> byType, Set<String> only) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("package ").append(pkg).append(";\n\n");
        sb.append("public final class R {\n");
        for (Map.Entry<String, List<String[]>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String[] f : t.getValue()) {
                if (only != null && !only.contains(t.getKey() + "/" + f[2])) continue;
                sb.append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(f[3]).append(";\n");
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        String text = sb.toString();
        // Rewritten only when the text changed, so an unchanged file keeps its modification time.
        if (!Files.exists(file) || !Files.readString(file).equals(text)) Files.writeString(file, text);
        return file.toString();
    }

    /**
     * Reverse order puts each child before its parent, so directories are empty when deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static String run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output, stderr merged in, is read before waitFor, so a process writing a lot cannot
        // stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // The message names at most the first four command words; the full output has gone to
            // stderr.
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 4))) + " ...");
        }
        return out;
    }
}
