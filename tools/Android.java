/*
 * Runs one of two build steps named by the first argument and reads the remaining arguments as
 * key=value settings. unpack copies each AAR listed in a pom into one merged class directory and
 * per-library res and R.txt folders, rewrites that res for aapt v1, and writes order.txt with each
 * library's name and manifest package. res copies and rewrites the app's res, runs aapt over it
 * and the libraries' res, then writes R.java files from aapt's R.txt and Robolectric's config. res
 * reads order.txt and the unpacked res from the directory given as aars, so unpack must have run
 * first.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android build steps that Maven has no plugin for, run by exec-maven-plugin as
 * {@code java tools/Android.java unpack|res key=value...} (a single-file source program).
 *
 * unpack (libs/, testlibs/): every AAR of the module's pom, in the pom's order: classes.jar and
 * libs/*.jar merged into the module's target/classes; res/ (rewritten for aapt v1), R.txt and the
 * manifest's package into target/aar/<groupId.artifactId>/, the order into target/aar/order.txt.
 *
 * res (app/): the app's res rewritten the same way, aapt v1 over it and the AARs' res, R.java of
 * the app's package (every symbol, final) and of each library package (its own AAR's symbols with
 * the app's values), and Robolectric's test_config.properties.
 *
 * aapt v1 rewrites: @macro inlined; values <id name/> as <item type="id">; no format on an
 * android: attr; a % dimen as an item; "@id/" outside values as "@+id/"; res/navigation as
 * res/xml (R.navigation.x kept as R.xml.x).
 */
public class Android {
    /**
     * Captures a macro's name and body plus trailing whitespace, so deleting a definition leaves
     * no gap; DOTALL lets a body span lines and the reluctant body stops at the first closing tag.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_USE = Pattern.compile("@macro/([\\w.]+)");
    /**
     * Matches only the opening tag of an attr element, up to its first '>', e.g. <attr
     * name="android:textColor" format="color"/>.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\s[^>]*>");
    /**
     * DOTALL and the reluctant run let the package attribute sit on a later line of the manifest
     * tag.
     */
    static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        // Each setting is split at its first '=', so a value may itself contain '='; an argument
        // without '=' makes substring throw, and a repeated key keeps its last value.
        for (String s : Arrays.copyOfRange(args, 1, args.length)) a.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        // Any other command name fails with IllegalArgumentException.
        if (args[0].equals("unpack")) unpack(a);
        else if (args[0].equals("res")) res(a);
        else throw new IllegalArgumentException(args[0]);
    }

    // ---- unpack -------------------------------------------------------------------------------

    static void unpack(Map<String, String> a) throws IOException {
        Path files = Path.of(a.get("aars")), classes = Path.of(a.get("classes")), out = Path.of(a.get("out"));
        Path pom = Path.of(a.get("pom")), tool = Path.of(a.get("tool")), order = out.resolve("order.txt");
        // The work is skipped only when order.txt is strictly newer than both the pom and this
        // tool, so editing either forces a full unpack.
        if (Files.exists(order) && Files.getLastModifiedTime(order).compareTo(Files.getLastModifiedTime(pom)) > 0
                && Files.getLastModifiedTime(order).compareTo(Files.getLastModifiedTime(tool)) > 0) {
            System.out.println("AARs already unpacked in " + out);
            return;
        }
        // Both outputs are cleared first so an AAR dropped from the pom leaves no stale classes or
        // res behind.
        delete(out);
        delete(classes);
        Files.createDirectories(classes);
        // Only dependencies of type aar match, in pom order, and only where the four tags sit back
        // to back with no whitespace between them.
        Matcher m = Pattern.compile("<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version><type>aar</type>")
                .matcher(Files.readString(pom));
        StringBuilder lines = new StringBuilder();
        int n = 0;
        while (m.find()) {
            // Example: groupId g.x, artifactId a, version 1.2 gives name g.x.a, files under
            // out/g.x.a/, and the archive aars/g.x.a-1.2.aar.
            String name = m.group(1) + "." + m.group(2);
            Path dir = out.resolve(name);
            // Stays empty when the AAR has no manifest or no package attribute; res then writes no
            // library R for it.
            String pkg = "";
            try (ZipFile zip = new ZipFile(files.resolve(name + "-" + m.group(3) + ".aar").toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String en = e.getName();
                    if (e.isDirectory()) continue;
                    // Only classes.jar and jars directly under libs/ are merged; jars in deeper
                    // folders are ignored.
                    if (en.equals("classes.jar") || en.matches("libs/[^/]+\\.jar")) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                String cn = c.getName();
                                // Module descriptors, the jar manifest and top-level signature
                                // files belong to each source jar, not to the merged class tree,
                                // so they are not copied.
                                if (c.isDirectory() || cn.endsWith("module-info.class") || cn.equals("META-INF/MANIFEST.MF")
                                        || cn.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                                Path t = classes.resolve(cn);
                                if (Files.exists(t)) continue;  // the first (the dependent) wins
                                Files.createDirectories(t.getParent());
                                // Copies only the current entry's bytes from the ZipInputStream
                                // before moving to the next entry.
                                Files.copy(jar, t);
                            }
                        }
                    } else if (en.startsWith("res/") || en.equals("R.txt")) {
                        Path t = dir.resolve(en);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, t); }
                    } else if (en.equals("AndroidManifest.xml")) {
                        try (InputStream in = zip.getInputStream(e)) {
                            Matcher p = PACKAGE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            if (p.find()) pkg = p.group(1);
                        }
                    }
                }
            }
            // One line per AAR, "name package"; an empty package leaves a trailing space that res
            // keeps by splitting with limit -1.
            lines.append(name).append(' ').append(pkg).append('\n');
            n++;
        }
        // Needed when no AAR had res or R.txt (or the pom lists none), so order.txt can still be
        // written.
        Files.createDirectories(out);
        List<Path> res = new ArrayList<>();
        for (String l : lines.toString().split("\n"))
            if (!l.isEmpty() && Files.isDirectory(out.resolve(l.split(" ")[0] + "/res"))) res.add(out.resolve(l.split(" ")[0] + "/res"));
        Map<String, String> macros = new HashMap<>();
        // Macros from every library are gathered before any rewrite, so a macro defined in one AAR
        // resolves where another uses it; a repeated name keeps the last library's body.
        for (Path r : res) collectMacros(r, macros);
        for (Path r : res) rewrite(r, macros);
        // Written last: out was deleted earlier, so a run that fails partway leaves no order.txt
        // and the next build unpacks again.
        Files.writeString(order, lines.toString());
        System.out.println("Unpacked " + n + " AARs into " + classes + " and " + out);
    }

    // ---- res rewrites for aapt v1 -------------------------------------------------------------

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : files(res)) {
            // Only files whose folder name starts with values, such as values or values-v21, can
            // define macros.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static String macro(String name, Map<String, String> macros, int depth) {
        String v = macros.get(name);
        // A missing name and a chain deeper than 20, as from a cycle, both throw the same
        // "unknown" error.
        if (v == null || depth > 20) throw new IllegalStateException("unknown @macro/" + name);
        Matcher m = MACRO_USE.matcher(v);
        return m.matches() ? macro(m.group(1), macros, depth + 1) : v;
    }

    /**
     * Navigation folders are renamed first, so the file walk below also rewrites the moved graphs;
     * the caller must have collected macros, since their definitions are removed here.
     */
    static void rewrite(Path res, Map<String, String> macros) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path d : dirs.collect(Collectors.toList())) {
                String dn = d.getFileName().toString();
                if (dn.equals("navigation") || dn.startsWith("navigation-")) {
                    // Keeps the qualifier: navigation-land becomes xml-land.
                    Path to = res.resolve("xml" + dn.substring("navigation".length()));
                    Files.createDirectories(to);
                    try (Stream<Path> fs = Files.list(d)) {
                        // Files.move throws if a file of the same name already sits in the target
                        // xml folder.
                        for (Path f : fs.collect(Collectors.toList())) Files.move(f, to.resolve(f.getFileName()));
                    }
                    Files.delete(d);
                }
            }
        }
        for (Path f : files(res)) {
            if (!f.toString().endsWith(".xml")) continue;
            String s = Files.readString(f), t = s;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                t = MACRO.matcher(t).replaceAll("");
                // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
                t = t.replaceAll("<id(\\s+name=\"[^\"]*\")\\s*(/>|>\\s*</id>)", "<item type=\"id\"$1/>");
                // Drops format only from attrs that name an android: attribute, e.g. <attr
                // name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>; quoteReplacement keeps any $ or \ literal.
                t = ATTR.matcher(t).replaceAll(r -> Matcher.quoteReplacement(r.group().contains("name=\"android:")
                        ? r.group().replaceAll("\\s+format=\"[^\"]*\"", "") : r.group()));
                // Only a dimen whose text ends in %, e.g. <dimen name="w">50%</dimen> becomes
                // <item type="dimen" name="w">50%</item>.
                t = t.replaceAll("<dimen(\\s+name=\"[^\"]+\")\\s*>([^<]*%)</dimen>", "<item type=\"dimen\"$1>$2</item>");
            } else {
                // Only an "@id/ right after a quote is changed, so aapt creates ids referenced in
                // layouts before any declaration.
                t = t.replace("\"@id/", "\"@+id/");
            }
            t = t.replace("@navigation/", "@xml/");
            // Macro references are inlined in every file after the definitions are gone; an
            // unknown name throws.
            t = MACRO_USE.matcher(t).replaceAll(r -> Matcher.quoteReplacement(macro(r.group(1), macros, 0)));
            // Unchanged files are not rewritten, so their timestamps stay as they were.
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    // ---- res ----------------------------------------------------------------------------------

    static void res(Map<String, String> a) throws Exception {
        // Settings used: manifest, out, gen, aars, framework, res, androidAll, src (optional) and
        // testConfig.
        Path manifest = Path.of(a.get("manifest")).toAbsolutePath().normalize(), out = Path.of(a.get("out")), gen = Path.of(a.get("gen"));
        Path aars = Path.of(a.get("aars")), framework = Path.of(a.get("framework"));
        // Throws if the manifest has no package attribute.
        String pkg = match(PACKAGE, Files.readString(manifest));
        if (!Files.exists(framework)) throw new IllegalStateException(framework + " is missing: apt-get install -y aapt android-framework-res");

        // the app's res, copied and rewritten; then the AARs' (unpacked and rewritten by libs/)
        delete(out);
        // The generated sources are cleared too, so an R.java of a package no longer present does
        // not survive.
        delete(gen);
        Path appRes = out.resolve("res");
        Files.createDirectories(appRes);
        Path src = Path.of(a.get("res"));
        // Without an app res folder, appRes stays empty but is still passed to aapt.
        if (Files.isDirectory(src)) for (Path f : files(src)) {
            Path t = appRes.resolve(src.relativize(f).toString());
            Files.createDirectories(t.getParent());
            Files.copy(f, t);
        }
        Map<String, String> macros = new HashMap<>();
        collectMacros(appRes, macros);
        rewrite(appRes, macros);
        // Blank lines are skipped, and the split limit -1 keeps an empty package as l[1].
        List<String[]> libs = Files.readAllLines(aars.resolve("order.txt")).stream().filter(l -> !l.isBlank())
                .map(l -> l.split(" ", -1)).collect(Collectors.toList());
        // App res goes first, then libraries in pom order; aapt gives the earliest -S folder
        // precedence for a resource defined more than once.
        List<Path> resDirs = new ArrayList<>(List.of(appRes));
        for (String[] l : libs) if (Files.isDirectory(aars.resolve(l[0] + "/res"))) resDirs.add(aars.resolve(l[0] + "/res"));

        // aapt: the framework supplement first, then Debian's framework-res (API 29)
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "-M", manifest.toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        // Returns null when nothing is missing from the framework res, in which case only the
        // framework is linked.
        Path sup = supplement(manifest, resDirs, Path.of(a.get("androidAll")), framework, out.resolve("android-supplement"));
        if (sup != null) cmd.addAll(List.of("-I", sup.toString()));
        Path apk = out.resolve("resources.ap_").toAbsolutePath(), rtxt = out.resolve("rtxt");
        Files.createDirectories(rtxt);
        // -m with -J writes R.java under package folders, --output-text-symbols writes R.txt to
        // the same folder, and -F writes the resource archive Robolectric loads.
        cmd.addAll(List.of("-I", framework.toString(), "-m", "-J", rtxt.toString(), "--output-text-symbols", rtxt.toString(), "-F", apk.toString()));
        run(cmd);

        // R classes
        Map<String, Map<String, String>> values = readRtxt(rtxt.resolve("R.txt"));
        Map<String, String> nav = new TreeMap<>();
        // R.navigation.x aliases take the values aapt assigned to R.xml.x, since graphs were
        // compiled as xml resources.
        for (Path r : resDirs) navigationAliases(r, values.getOrDefault("xml", Map.of()), nav);
        if (!nav.isEmpty()) values.put("navigation", nav);
        // The app's R holds every symbol aapt produced, as final fields.
        writeR(gen, pkg, values, true);
        Map<String, Map<String, Map<String, String>>> byPackage = new TreeMap<>();
        Set<Path> sources = new HashSet<>();
        for (String s : a.getOrDefault("src", "").split(",")) if (!s.isEmpty()) sources.add(Path.of(s));
        for (String[] l : libs) {
            Path r = aars.resolve(l[0] + "/R.txt");
            // Skipped: libraries without a package, those sharing the app's package (its R already
            // covers them) and those without R.txt.
            if (l[1].isEmpty() || l[1].equals(pkg) || !Files.exists(r)) continue;
            // A package that already has R.java in one of the source roots gets none generated,
            // avoiding a duplicate class.
            if (sources.stream().anyMatch(s -> Files.exists(s.resolve(l[1].replace('.', '/') + "/R.java")))) continue;  // a source file
            Map<String, Map<String, String>> own = byPackage.computeIfAbsent(l[1], k -> new TreeMap<>());
            // Each library R lists only names from its own R.txt but with the app's aapt values;
            // names aapt did not produce are dropped, and AARs sharing a package merge into one
            // class.
            readRtxt(r).forEach((type, names) -> names.keySet().forEach(n -> {
                String v = values.getOrDefault(type, Map.of()).get(n);
                if (v != null) own.computeIfAbsent(type, k -> new TreeMap<>()).put(n, v);
            }));
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> e : byPackage.entrySet())
            if (!e.getValue().isEmpty()) writeR(gen, e.getKey(), e.getValue(), false);

        // Robolectric reads this from the test class path
        Path config = Path.of(a.get("testConfig"));
        Files.createDirectories(config.getParent());
        // The merged manifest path, resource archive and app package are written as properties
        // lines.
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + pkg + "\n");
        System.out.println("Resources: " + apk + "; R of " + pkg + " and " + byPackage.size() + " library packages in " + gen);
    }

    /**
     * aapt v1 links against API 29's framework-res, which lacks newer resources (attr lStar, the
     * system_* colours ...): a package "android" declaring each one the res names at the id
     * android-all's android.R gives it, built with aapt -x.
     */
    static Path supplement(Path manifest, List<Path> resDirs, Path androidAll, Path framework, Path dir) throws Exception {
        // references, attrs named in values (<item name="android:x">) and attributes set in XML files
        Pattern ref = Pattern.compile("[@?]android:(?:(\\w+)/)?([\\w.]+)|name=\"android:(\\w+)\"|\\sandroid:(\\w+)\\s*=");
        // Holds "type/name" keys for every framework resource the manifest and res refer to.
        Set<String> used = new TreeSet<>();
        List<Path> xml = new ArrayList<>(List.of(manifest));
        for (Path r : resDirs) xml.addAll(files(r));
        for (Path f : xml) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = ref.matcher(Files.readString(f));
            // Examples: @android:color/x gives color/x; ?android:x and ?android:attr/x give
            // attr/x; name="android:x" and android:x= give attr/x.
            while (m.find()) used.add(m.group(3) != null ? "attr/" + m.group(3) : m.group(4) != null ? "attr/" + m.group(4)
                    : (m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2));
        }
        Set<String> have = new HashSet<>();
        // Lists the framework's resources from aapt's dump; a spec whose flags include bit
        // 0x40000000 is public and needs no supplement.
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+): flags=0x(\\w+)").matcher(run(List.of("aapt", "dump", "resources", framework.toString())));
        while (m.find()) if ((Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) have.add(m.group(1));  // public
        StringBuilder values = new StringBuilder(), pub = new StringBuilder();
        // The null parent makes android.R load only from the android-all jar, not from this
        // program's class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String u : used) {
                if (have.contains(u)) continue;
                String type = u.substring(0, u.indexOf('/')), name = u.substring(u.indexOf('/') + 1);
                int id;
                try {
                    // Dots in a name map to underscores in the field, e.g. style Theme.Material
                    // reads android.R$style.Theme_Material; the class is not initialised and
                    // getInt(null) reads the static constant.
                    id = Class.forName("android.R$" + type, false, cl).getField(name.replace('.', '_')).getInt(null);
                } catch (ReflectiveOperationException e) {
                    continue;  // not in android-all either: aapt will name it
                }
                // Each type gets a placeholder declaration with a dummy value; attrs accept a
                // broad set of formats.
                String decl = switch (type) {
                    case "attr" -> "<attr name=\"" + name + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>";
                    case "color" -> "<color name=\"" + name + "\">#ff000000</color>";
                    case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
                    case "string" -> "<string name=\"" + name + "\"></string>";
                    case "integer" -> "<integer name=\"" + name + "\">0</integer>";
                    case "bool" -> "<bool name=\"" + name + "\">false</bool>";
                    case "style" -> "<style name=\"" + name + "\"/>";
                    case "drawable" -> "<drawable name=\"" + name + "\">#ff000000</drawable>";
                    case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
                    default -> null;
                };
                // Types without a case, such as layout or anim, are left out.
                if (decl == null) continue;
                values.append("  ").append(decl).append('\n');
                // public.xml pins each placeholder to android-all's id, written as eight hex
                // digits.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
            }
        }
        // No missing resources means no supplement archive and no extra -I.
        if (values.length() == 0) return null;
        delete(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // The package is named android so references written as @android: and ?android: resolve to
        // these declarations.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n" + values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n" + pub + "</resources>\n");
        Path apk = dir.resolve("android.apk").toAbsolutePath();
        // -x makes aapt give the resources framework-style ids rather than application ids.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /** R.navigation.x for each res/xml file that was a navigation graph: the value of R.xml.x. */
    static void navigationAliases(Path res, Map<String, String> xml, Map<String, String> nav) throws IOException {
        try (Stream<Path> dirs = Files.list(res)) {
            // Only xml folders, with or without a qualifier, can hold converted graphs.
            for (Path d : dirs.filter(d -> d.getFileName().toString().matches("xml(-.*)?")).collect(Collectors.toList()))
                for (Path f : files(d)) {
                    String n = f.getFileName().toString().replaceFirst("\\.xml$", "");
                    // A file counts when R.xml has its name and its root element is navigation,
                    // allowing an XML declaration and comments before it.
                    if (xml.containsKey(n) && Files.readString(f).matches("(?s)\\s*(<\\?xml[^>]*>\\s*)?(<!--.*?-->\\s*)*<navigation[\\s>].*"))
                        nav.put(n, xml.get(n));
                }
        }
    }

    /** type -> name -> value as R.txt writes it ("0x7f..." or "{ 0x.., 0x.. }"). */
    static Map<String, Map<String, String>> readRtxt(Path f) throws IOException {
        Map<String, Map<String, String>> r = new TreeMap<>();
        for (String l : Files.readAllLines(f)) {
            // An R.txt line is kind, type, name, value, e.g. "int attr foo 0x7f010000"; lines with
            // fewer parts are ignored.
            String[] p = l.split(" ", 4);
            // A styleable array "{ 0x1, 0x2 }" is stored as "{0x1, 0x2}", keeping it a valid Java
            // array initialiser.
            if (p.length == 4) r.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], p[0].equals("int[]") ? "{" + p[3].replaceAll("[{}]", "").trim() + "}" : p[3]);
        }
        return r;
    }

    /**
     * fin decides whether fields are final; maps are written in their iteration order, which is
     * sorted for the TreeMaps used here.
     */
    static void writeR(Path gen, String pkg, Map<String, Map<String, String>> values, boolean fin) throws IOException {
        StringBuilder s = new StringBuilder("// Generated by tools/Android.java from aapt's R.txt.\npackage " + pkg + ";\n\npublic final class R {\n");
        String mod = fin ? "public static final " : "public static ";
        values.forEach((type, names) -> {
            s.append("  public static final class ").append(type).append(" {\n");
            // A value starting with '{' becomes an int[] field, anything else an int.
            names.forEach((n, v) -> s.append("    ").append(mod).append(v.startsWith("{") ? "int[] " : "int ").append(n).append(" = ").append(v).append(";\n"));
            s.append("  }\n");
        });
        Path f = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, s.append("}\n"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    static String match(Pattern p, String s) {
        Matcher m = p.matcher(s);
        // The message names the manifest because every caller passes manifest text.
        if (!m.find()) throw new IllegalStateException("no " + p + " in the manifest");
        return m.group(1);
    }

    static String run(List<String> cmd) throws Exception {
        Process p;
        try {
            // Standard error is merged into the output, so failure output below includes aapt's
            // messages.
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            // A start failure means the command itself could not be launched.
            throw new IllegalStateException(cmd.get(0) + " is missing: apt-get install -y aapt android-framework-res", e);
        }
        // All output is read before waiting, so a full pipe cannot stall the process.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            // The message names only the first two words, e.g. "aapt package".
            throw new IllegalStateException(String.join(" ", cmd.subList(0, 2)) + " failed");
        }
        return out;
    }

    static List<Path> files(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorting gives a stable order independent of the file system's listing.
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their folders; a missing path is a no-op.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
