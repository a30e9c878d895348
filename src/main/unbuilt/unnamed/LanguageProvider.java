/*
 * Service provider that supplies lists of source and target languages, each chosen by an int
 * argument.
 */
package unnamed;

import com.cylerex.translate.lib.middle.language.LanguageBean;

import java.util.List;

public interface LanguageProvider extends ServiceProvider {

    List<LanguageBean> getSourceLanguages(int i);

    List<LanguageBean> getTargetLanguages(int i);
}
