/*
 * Gathers every language key the client looks up and requires each of the three language files to
 * define all of them. The keys come from literal getKey calls found by scanning the Java sources
 * of this module and of the editor module, plus the INDIRECT list. Each file must also give its
 * own language name under 1_language. The file chosen at start in paramter_lang must be one of the
 * three.
 */
package ralmelor.games.gui;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.miterix.util.MyProperties;
import org.miterix.util.RwProperties;

public class LanguageFilesTest {
	// keys the code passes to getKey through a variable
	static final String[] INDIRECT = {
		"1_language_cn", "1_language_ftcn", "1_language_en", // LanguagePropertySet
		"1_use_proxy", "1_newUser", "1_store_passwd", // Login
		"7_displayNumber", "7_bigStone", "7_showTarget", "7_show3DStone", // BoardView
		"7_idLastWithNumber", "7_woodBoard", "7_saturatedBoardColor", "7_showCoordinate",
		"123_regret", "123_agree_regret", "123_refuse_regret", "123_give_up", "123_time_out", // GoGameControl.msgPrint
		"123_peace", "123_agree_peace", "123_refuse_peace", "123_compute", "123_agree_compute",
		"123_refuse_compute", "123_game_result", "123_agree_game_result", "123_refuse_game_result",
		"123_break_line", "123_re_enter_game_mode_request", "123_agree_re_enter_game_mode_request",
		"123_refuse_re_enter_game_mode_request", "124_validate" };

	@Test
	public void everyLookedUpKeyIsInEachLanguageFile() throws IOException {
		Set<String> keys = new TreeSet<String>(Arrays.asList(INDIRECT));
		// the language keys are numbered by screen; the server's own settings are not
		Pattern p = Pattern.compile("getKey\\(\\s*\"(\\d+_[^\"]*)\"\\s*\\)");
		// Both paths are relative to the working directory, so the run must start in the module
		// directory for this tree and ../003_editor to be found.
		for (String dir : new String[] { "src/main/java", "../003_editor/src/main/java" })
			try (Stream<Path> files = Files.walk(Paths.get(dir))) {
				for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".java"))::iterator) {
					// Each match adds its captured key, which must begin with digits and an
					// underscore; whitespace around the literal is allowed, but a key built by
					// concatenation does not match.
					Matcher m = p.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
					while (m.find())
						keys.add(m.group(1));
				}
			}
		// The lower bound catches a scan that found nothing, for example from another working
		// directory, which would otherwise let every later check pass.
		assertTrue(keys.size() > 400);

		// the files of the language menus, and the one chosen at start
		String[] files = { "lang.cn", "lang.ftcn", "lang.en" };
		// The names are matched by position with files; both Chinese files report Chinese.
		String[] language = { "Chinese", "Chinese", "English" };
		RwProperties paramterLang = new RwProperties("./resource/properties/paramter_lang");
		paramterLang.readIn();
		assertTrue(Arrays.asList(files).contains(paramterLang.getString("1_filename")));
		for (int i = 0; i < files.length; i++) {
			MyProperties lang = new MyProperties(new FileInputStream("./resource/properties/" + files[i]));
			for (String k : keys)
				assertNotNull(files[i] + ": " + k, lang.getKey(k));
			assertEquals(language[i], lang.getKey("1_language"));
		}
	}
}
