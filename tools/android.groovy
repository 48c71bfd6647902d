// Android step of the Maven build, run by gmavenplus-plugin in generate-sources.
// gmavenplus binds: project, session, log, and each <property> of the execution as a variable
// (androidPackage, extraRPackages; optional: aapt, frameworkRes).
//
// 1. AARs: every resolved dependency of type aar (any scope, so androidx.test:monitor from
//    Robolectric too) is unpacked to target/aar/<groupId>/<artifactId>-<version>/, its res/ is
//    rewritten for aapt v1 (see normalize), and the Maven artifact is re-pointed at its classes.jar
//    and flagged "added to class path": kotlin-maven-plugin, maven-compiler-plugin and surefire all
//    see the classes. libs/*.jar inside an AAR become extra artifacts of the same scope.
// 2. aapt v1 links src/main/res (copied to target/app-res and rewritten the same way) +
//    src/main/assets + the res/ of every non-test AAR against framework-res.apk (API 29) and
//    target/android-extras.apk (framework resources of API 30..35, see below) into
//    target/resources.ap_, and writes R.java for the app package into target/generated-sources/r
//    (added as a compile source root). Every AAR package and every package of extraRPackages gets
//    a small R whose inner classes extend the app's.
// 3. target/test-classes/com/android/tools/test_config.properties tells Robolectric (binary
//    resources mode) where the manifest, the resource APK and the assets are.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.security.MessageDigest
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def prop = { String n -> binding.hasVariable(n) ? binding.getVariable(n)?.toString() : null }
def base = project.basedir
def target = new File(project.build.directory)
def aapt = prop('aapt') ?: 'aapt'
def frameworkRes = new File(prop('frameworkRes') ?: '/usr/share/android-framework-res/framework-res.apk')
def appPackage = prop('androidPackage')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def resDir = new File(base, 'src/main/res')
def assetsDir = new File(base, 'src/main/assets')
def appRes = new File(target, 'app-res')
def genDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def aarRoot = new File(target, 'aar')
def scriptFile = new File(base, 'tools/android.groovy')
def scriptHash = MessageDigest.getInstance('SHA-256').digest(scriptFile.bytes).encodeHex().toString()

// ---- 0. tools: Debian's aapt and android-framework-res --------------------------------------
if (!frameworkRes.isFile() || ['sh', '-c', "command -v ${aapt}"].execute().waitFor() != 0) {
    log.info('aapt or framework-res.apk missing: running tools/setup.sh')
    def p = ['bash', new File(base, 'tools/setup.sh').path].execute()
    p.consumeProcessOutput(System.out, System.err)
    if (p.waitFor() != 0) throw new IllegalStateException('tools/setup.sh failed')
}

def run = { List<String> cmd ->
    def p = cmd.execute(null, base)
    def out = new StringBuilder(), err = new StringBuilder()
    p.waitForProcessOutput(out, err)
    if (p.exitValue() != 0) {
        log.error("${cmd.join(' ')}\n${out}${err.readLines().findAll { !it.contains('ResourceType W') }.join('\n')}")
        throw new IllegalStateException("${cmd[0]} ${cmd[1]} failed (exit ${p.exitValue()})")
    }
}

// ---- res/ written for aapt2 (AGP) rewritten for aapt v1 ---------------------------------------
// <id name="x"/>                       -> <item type="id" name="x"/>   (lifecycle >= 2.3, savedstate
//                                         >= 1.1, activity >= 1.5, core-viewtree, navigationevent)
// <attr format="f" name="android:x"/>  -> <attr name="android:x"/>     (constraintlayout >= 2.0)
// <dimen name="d">30%</dimen>          -> <item name="d" type="dimen" format="fraction">30%</item>
// <macro name="m">v</macro>, @macro/m  -> v inlined, <macro> dropped   (material >= 1.9 or earlier)
// "@id/x" outside values/              -> "@+id/x"  (aapt v1 rejects forward references; material >= 1.3)
// (<aapt:attr> inline resources need nothing: this aapt v1 extracts them itself.)
def normalize = { File res ->
    if (!res.isDirectory()) return
    def xmls = []
    res.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:], texts = [:]
    xmls.each { f ->
        def t = f.getText('UTF-8')
        def t2 = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                  .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                  .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                  .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
                  .replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/,
                              '<item name="$1" type="dimen" format="fraction">$2</item>')
        if (t2.contains('<macro')) {
            def m = t2 =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>\s*/
            m.each { all, name, value -> macros[name] = value.trim() }
            t2 = m.replaceAll('')
        }
        texts[f] = [t, t2]
    }
    def expand
    expand = { String v, int depth -> depth > 10 ? v : v.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n ->
        macros.containsKey(n) ? expand(macros[n], depth + 1) : all } }
    texts.each { f, tt ->
        def t2 = macros ? expand(tt[1], 0) : tt[1]
        if (!f.parentFile.name.startsWith('values')) t2 = t2.replace('"@id/', '"@+id/')
        if (t2 != tt[0]) f.write(t2, 'UTF-8')
    }
}

// ---- 1. AARs ----------------------------------------------------------------------------------
def unzip = { File zip, File dir ->
    def stamp = new File(dir, '.unpacked')
    def want = "${zip.path} ${zip.length()} ${zip.lastModified()} ${scriptHash}"
    if (stamp.isFile() && stamp.text == want) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
        }
    }
    normalize(new File(dir, 'res'))
    stamp.text = want
}
def onClassPath = new DefaultArtifactHandler('jar')
onClassPath.addedToClasspath = true
onClassPath.extension = 'jar'
onClassPath.language = 'java'

// A library still built on the support library (SmartRefreshLayout 2.0.5 implements
// android.support.v4.view.NestedScrollingParent) gets its classes.jar rewritten to androidx by
// Jetifier, as Android's build does with enableJetifier.
def jetified = { File jar ->
    def out = new File(jar.parentFile, 'classes-jetified.jar')
    def plain = new File(jar.parentFile, 'classes.no-support')   // scanned once: no support classes
    if (out.isFile() && out.lastModified() >= jar.lastModified()) return out
    if (plain.isFile() && plain.lastModified() >= jar.lastModified()) return jar
    boolean support = false
    new ZipFile(jar).withCloseable { zf ->
        support = zf.entries().any { e -> e.name.endsWith('.class') && new String(zf.getInputStream(e).bytes, 'ISO-8859-1').contains('android/support/') }
    }
    if (!support) { plain.text = ''; return jar }
    def P = Class.forName('com.android.tools.build.jetifier.processor.Processor')
    def config = Class.forName('com.android.tools.build.jetifier.core.config.ConfigParser').INSTANCE.loadDefaultConfig()
    def processor = P.Companion."createProcessor\$default"(P.Companion, config, false, false, true, null, null, 30, null)
    def mapping = Class.forName('com.android.tools.build.jetifier.processor.FileMapping').newInstance(jar, out)
    processor.transform([mapping] as Set, true)
    log.info("jetified ${jar}")
    return out
}

def libraries = []          // [package, res dir] of non-test AARs, in pom order (consumers first)
def extra = []              // jars found in AARs' libs/
project.artifacts.each { a ->
    if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) return
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    unzip(a.file, dir)
    def classes = new File(dir, 'classes.jar')
    if (!classes.isFile()) new ZipOutputStream(new FileOutputStream(classes)).close()
    if (!a.groupId.startsWith('androidx.') && !a.groupId.startsWith('com.google.android.')) classes = jetified(classes)
    a.file = classes
    a.artifactHandler = onClassPath
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jar ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${jar.name - '.jar'}", a.version,
                a.scope, 'jar', null, onClassPath)
        x.file = jar
        extra << x
    }
    if (a.scope == 'test') return
    def m = new File(dir, 'AndroidManifest.xml')
    def pkg = m.isFile() ? (m.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    def res = new File(dir, 'res')
    if (pkg && res.isDirectory() && res.list().length > 0) libraries << [pkg, res]
}
if (extra) {
    // getArtifacts() is recomputed from the resolved set before each later mojo: extend that set
    project.resolvedArtifacts = new LinkedHashSet(project.artifacts + extra)
}

// ---- 2a. android-extras.apk: framework resources newer than API 29 ---------------------------
// Newer libraries name framework resources that framework-res.apk (API 29) lacks: androidx.core
// >= 1.7 declares <attr name="android:lStar"/> (API 31) in res/values/values.xml (styleable
// ColorStateListItem), material's color-v31/ uses android:lStar and @android:color/system_*.
// Every public android.R.<type>.<name> of the android-all jar (API 35) that framework-res.apk does
// not have is declared in a package "android" with its real id (public.xml), linked with aapt -x
// (package id 0x01), and given to aapt with -I before framework-res.apk. Ids are all that the app's
// resources keep; Robolectric resolves them against its own API 35 framework at run time.
def androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
def extrasDir = new File(target, 'android-extras')
def extrasApk = new File(target, 'android-extras.apk')
def extrasWant = "${androidAll} ${frameworkRes.lastModified()} ${scriptHash}"
def extrasStamp = new File(target, 'android-extras.stamp')
if (androidAll && !(extrasApk.isFile() && extrasStamp.isFile() && extrasStamp.text == extrasWant)) {
    def sout = new StringBuilder()
    [aapt, 'dump', 'resources', frameworkRes.path].execute().waitForProcessOutput(sout, new StringBuilder())
    def fwPublicIds = new HashSet<Integer>(), fwNames = new HashSet<String>(), fwTypeIds = [:]
    (sout =~ /spec resource 0x([0-9a-f]{8}) android:(\^?[a-z-]+)\/([^:]+): flags=0x([0-9a-f]{8})/).each { all, id, type, name, flags ->
        int i = Integer.parseUnsignedInt(id, 16)
        if (flags == '40000000') fwPublicIds << i     // a private id of API 29 may be public later
        fwNames << "${type == '^attr-private' ? 'attr' : type}/${name}".toString()
        if (!type.startsWith('^')) fwTypeIds[type] = (i >>> 16) & 0xff
    }
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    def decl = new StringBuilder(), pub = new StringBuilder()
    int count = 0
    [attr: { n -> "<attr name=\"${n}\"/>" },                 // no format: any value compiles
     color: { n -> "<color name=\"${n}\">#ff000000</color>" },
     dimen: { n -> "<dimen name=\"${n}\">0dp</dimen>" },
     string: { n -> "<string name=\"${n}\">${n}</string>" },
     style: { n -> "<style name=\"${n}\"/>" },
     id: { n -> "<item type=\"id\" name=\"${n}\"/>" },
     integer: { n -> "<integer name=\"${n}\">0</integer>" },
     bool: { n -> "<bool name=\"${n}\">false</bool>" },
     drawable: { n -> "<drawable name=\"${n}\">#00000000</drawable>" }].each { type, make ->
        def c
        try { c = Class.forName("android.R\$${type}", true, cl) } catch (ClassNotFoundException e) { return }
        c.fields.findAll { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == int.class }.each { f ->
            int id = f.getInt(null)
            def name = type == 'style' ? f.name.replace('_', '.') : f.name
            // skip what API 29 has, flagged-API ids of other type bytes, names API 29 has privately
            if ((id >>> 24) != 0x01 || ((id >>> 16) & 0xff) != fwTypeIds[type] || fwPublicIds.contains(id)
                    || fwNames.contains("${type}/${name}".toString())) return
            decl << '    ' << make(name) << '\n'
            pub << "    <public type=\"${type}\" name=\"${name}\" id=\"0x${Integer.toHexString(id).padLeft(8, '0')}\"/>\n"
            count++
        }
    }
    extrasDir.deleteDir()
    new File(extrasDir, 'res/values').mkdirs()
    new File(extrasDir, 'AndroidManifest.xml').text =
            '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    new File(extrasDir, 'res/values/values.xml').text = "<resources>\n${decl}</resources>\n"
    new File(extrasDir, 'res/values/public.xml').text = "<resources>\n${pub}</resources>\n"
    run([aapt, 'package', '-f', '-x', '-M', new File(extrasDir, 'AndroidManifest.xml').path,
         '-S', new File(extrasDir, 'res').path, '-I', frameworkRes.path, '-F', extrasApk.path])
    extrasStamp.text = extrasWant
    log.info("android-extras.apk: ${count} resources of ${androidAll.name} that ${frameworkRes.name} lacks")
}

// ---- 2b. aapt: resources.ap_ and R.java -------------------------------------------------------
def inputs = [manifest, resDir, assetsDir, extrasApk, new File(base, 'pom.xml'), scriptFile] + libraries.collect { it[1] }
def digest = MessageDigest.getInstance('SHA-256')
def inputFiles = []
inputs.each { f ->
    if (f.isDirectory()) f.eachFileRecurse(groovy.io.FileType.FILES) { inputFiles << it }
    else if (f.isFile()) inputFiles << f
}
inputFiles.sort().each { digest.update("${it.path}:${it.length()}:${it.lastModified()}\n".bytes) }
digest.update("${appPackage}:${prop('extraRPackages')}".bytes)
def stampValue = digest.digest().encodeHex().toString()
def stamp = new File(target, 'aapt.stamp')
if (!(stamp.isFile() && stamp.text == stampValue && apk.isFile())) {
    appRes.deleteDir()
    if (resDir.isDirectory()) {
        resDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def out = new File(appRes, resDir.toPath().relativize(f.toPath()).toString())
            out.parentFile.mkdirs()
            out.bytes = f.bytes
        }
        // aapt v1 has no res/navigation: the graphs go to res/xml, and R gets a class navigation
        def navDir = new File(appRes, 'navigation')
        if (navDir.isDirectory()) {
            navDir.listFiles().each { f -> new File(appRes, 'xml').mkdirs(); f.renameTo(new File(appRes, "xml/${f.name}")) }
            navDir.deleteDir()
        }
        normalize(appRes)
    }
    genDir.deleteDir(); genDir.mkdirs()
    def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifest.path, '-F', apk.path, '-J', genDir.path, '--output-text-symbols', target.path]
    if (extrasApk.isFile()) cmd += ['-I', extrasApk.path]            // before framework-res: see 2a
    cmd += ['-I', frameworkRes.path]
    if (appRes.isDirectory()) cmd += ['-S', appRes.path]
    libraries.each { cmd += ['-S', it[1].path] }                       // the first -S wins on duplicates
    if (assetsDir.isDirectory()) cmd += ['-A', assetsDir.path]
    new File(target, 'aapt.cmd').text = cmd.collect { "'${it}'" }.join(' ') + '\n'   // to re-run by hand
    long t0 = System.currentTimeMillis()
    run(cmd)
    // R for the other packages. aapt --extra-packages would write a full copy of the 3 MB R.java
    // per package (45 s for 45 AARs, then javac on 130 MB); instead each package gets an R whose
    // inner classes extend the app's (the JVM looks a static field up in the superclasses too), so
    // library bytecode like getstatic androidx/appcompat/R$styleable.AppCompatTheme resolves, and
    // R.id.x in another package of the app is still a compile-time constant.
    def mainR = new File(genDir, appPackage.replace('.', '/') + '/R.java')
    def rText = mainR.getText('UTF-8').replaceAll(/public static final class (\w+) \{/, 'public static class $1 {')
    def navGraphs = new File(resDir, 'navigation').listFiles()?.findAll { it.name.endsWith('.xml') }?.collect { it.name - '.xml' }?.sort() ?: []
    if (navGraphs) {
        rText = rText.replaceFirst(/\}\s*$/, '    public static class navigation {\n' +
                navGraphs.collect { "        public static final int ${it} = xml.${it};\n" }.join('') + '    }\n}\n')
    }
    mainR.write(rText, 'UTF-8')
    def inner = (rText =~ /public static class (\w+) \{/).collect { it[1] }
    def extraPackages = (libraries.collect { it[0] } + (prop('extraRPackages') ?: '').tokenize(':')).unique() - appPackage
    extraPackages.each { pkg ->
        def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.write("package ${pkg};\n\n/** Generated by tools/android.groovy: the resources of ${appPackage}.R. */\n" +
                "public final class R {\n    private R() {}\n" +
                inner.collect { "    public static final class ${it} extends ${appPackage}.R.${it} {}\n" }.join('') +
                "}\n", 'UTF-8')
    }
    log.info("aapt: ${libraries.size()} AAR res dirs, ${System.currentTimeMillis() - t0} ms; " +
             "R for ${appPackage} + ${extraPackages.size()} packages")
    stamp.text = stampValue
}
project.addCompileSourceRoot(genDir.path)

// ---- 2c. the sources in the build -------------------------------------------------------------
// appSources (the pom's app.sources) and appSourcesExtra: globs relative to src/main/java and
// stubs/java ("!glob" leaves out again). The files they match are copied to target/app-src, the
// one source root that Kotlin and javac compile; the tests they match, to target/test-src.
def globs = ((prop('appSources') ?: '') + '\n' + (prop('appSourcesExtra') ?: '')).split(/[\n,]/)*.trim().findAll { it }
def fs = java.nio.file.FileSystems.default
def incl = globs.findAll { !it.startsWith('!') }.collect { fs.getPathMatcher("glob:${it}") }
def excl = globs.findAll { it.startsWith('!') }.collect { fs.getPathMatcher("glob:${it.substring(1)}") }
def copySources = { List<File> roots, File dest ->
    def wanted = [:]
    roots.findAll { it.isDirectory() }.each { root ->
        root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
            def rel = root.toPath().relativize(f.toPath())
            if (incl.any { it.matches(rel) } && !excl.any { it.matches(rel) }) wanted[rel.toString()] = f
        }
    }
    if (dest.isDirectory()) dest.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!wanted.containsKey(dest.toPath().relativize(f.toPath()).toString())) f.delete()
    }
    wanted.each { rel, f ->
        def out = new File(dest, rel)
        if (out.isFile() && out.length() == f.length() && out.lastModified() == f.lastModified()) return
        out.parentFile.mkdirs()
        out.bytes = f.bytes
        out.setLastModified(f.lastModified())
    }
    log.info("sources: ${wanted.size()} files in ${dest}")
}
// the tests of src/test/java go in by the same globs, to target/test-src
def appSrc = new File(target, 'app-src'), testSrc = new File(target, 'test-src')
copySources([new File(base, 'src/main/java'), new File(base, 'stubs/java')], appSrc)
copySources([new File(base, 'src/test/java')], testSrc)
project.compileSourceRoots.remove(new File(base, 'src/main/java').path)
project.addCompileSourceRoot(appSrc.path)
project.testCompileSourceRoots.remove(new File(base, 'src/test/java').path)
project.addTestCompileSourceRoot(testSrc.path)

// ---- 3. Robolectric's test_config.properties --------------------------------------------------
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """\
android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assetsDir.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
"""

// ---- 4. the class path of the start command (tools/start.sh) -----------------------------------
new File(target, 'test-classpath.txt').text = ([project.build.testOutputDirectory, project.build.outputDirectory] +
        project.artifacts.findAll { it.file != null }.collect { it.file.path }).join(File.pathSeparator)
