// Stand-in for the installer engine's launcher (the class "run" that the archive writer,
// WizardWriter, puts in every installer it builds, started as "java run"): it reads the start
// class named in the archive's run.inf and hands the arguments on to its main method. The
// engine itself (its wizard runner) is a host program that is not rebuilt here.
import java.io.InputStream;
import java.util.Properties;

public class run {

	public static void main(String[] args) throws Exception {
		Properties inf = new Properties();
		InputStream in = run.class.getResourceAsStream("/run.inf");
		if (in == null) {
			System.err.println("run.inf is not in this archive");
			System.exit(1);
		}
		try {
			inf.load(in);
		} finally {
			in.close();
		}
		String start = inf.getProperty("START_CLASS");
		try {
			Class.forName(start).getMethod("main", new Class[] {String[].class}).invoke(null, new Object[] {args});
		} catch (NoSuchMethodException e) {
			System.err.println("The installer engine that starts " + start + " is not here.");
			System.exit(1);
		}
	}
}
