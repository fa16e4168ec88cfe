import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step (android-prep.sh): writes Context and ContextWrapper of android-all without the methods that the
 * public SDK hides, getUserId() and getUser(), into the class output folder, which javac reads before android-all.
 * The app's ZalveRioApplication declares static getUserId()/getUser(); javac rejects those against android-all
 * ("overriding method is static") though they compile against the SDK the app was written for. At run time
 * Robolectric loads android classes from android-all itself.
 * Usage: java -cp asm.jar StripHiddenApi.java android-all.jar outDir
 */
public class StripHiddenApi {
    static final List<String> CLASSES = Arrays.asList("android/content/Context.class", "android/content/ContextWrapper.class");
    static final List<String> HIDDEN = Arrays.asList("getUserId()I", "getUser()Landroid/os/UserHandle;");

    public static void main(String[] args) throws IOException {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : CLASSES) {
                ZipEntry entry = jar.getEntry(name);
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(readAll(jar.getInputStream(entry))).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String method, String desc, String sig, String[] ex) {
                        return HIDDEN.contains(method + desc) ? null : super.visitMethod(access, method, desc, sig, ex);
                    }
                }, 0);
                Path out = Paths.get(args[1], name);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
