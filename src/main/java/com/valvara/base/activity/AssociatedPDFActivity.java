/*
 * Makes sure the study PDFs are on external storage, then opens the PDF that the current bundle
 * names. onCreation works out which PDF file names still need writing and passes them, with the
 * data directory paths, to LessonsHandler.process. onAsyncTaskFinish, the BaseActivity hook
 * overridden here, builds the full path of the chosen PDF and shows it. Both steps pick the
 * small-screen "~iphone" variant the same way, by checking whether the class loader finds that
 * resource.
 */
package com.valvara.base.activity;

import android.os.Bundle;

import com.valvara.base.provider.ActivityTrafficController;
import com.valvara.base.provider.DataHandler;
import com.valvara.base.util.Constants;
import com.valvara.base.util.LessonsHandler;
import com.valvara.base.util.UIUtils;
import com.valvara.base.util.Utils;
import com.valvara.base.util.ValvaraException;
import com.valvara.base.vo.ApplicationDetails;
import com.valvara.base.vo.Topic;

import java.io.File;
import java.util.ArrayList;

public class AssociatedPDFActivity extends BaseActivity {

	ArrayList<String> topicNames;

	@Override
	protected void onCreation(Bundle savedInstanceState) {
		try {
			new LessonsHandler(this, getFileNamesToWriteIfNotWrittenAlready(), Utils.getRootPathOfAppDataDirectoryOnExternalStorage(this), Utils.getFullPathOfAppDataDirectoryOnExternalStorage(this), ApplicationDetails.getStudyDirectoryName()).process();
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
	}

	/**
	 * Returns an empty list when dataExistsIntact accepts the directory for the expected file
	 * count, so nothing is written again. Single-topic apps list the configured names. Otherwise
	 * each subtopic except the mock test adds at most one name, chosen by the first branch that
	 * matches.
	 */
	private ArrayList<String> getFileNamesToWriteIfNotWrittenAlready() throws ValvaraException {

		final ArrayList<String> fileNames = new ArrayList<String>();

		final File dataDirectory = new File(Utils.getFullPathOfAppDataDirectoryOnExternalStorage(this));
		if (!Utils.dataExistsIntact(dataDirectory, ApplicationDetails.getDataFilesCount())) {
			String pdfFileName = null;
			if (ApplicationDetails.hasSingleTopic() || ApplicationDetails.onlyStudyScreenHasSingleTopic()) {
                for (String pdfName : ApplicationDetails.getNamesToList()) {
                    fileNames.add(pdfName + ".pdf");
                }
				return fileNames;

			}else{
            final ArrayList<Topic> topics = DataHandler.getAllSubTopics(this);

            for (final Topic topic : topics) {
                pdfFileName = null;
                if (!topic.getTitle().equals(ApplicationDetails.getMockTestTopicName())) {
                    if (ApplicationDetails.supportsAssociatedPDFs()) {
                        pdfFileName = topic.getAssociatedPDF();

                        // Example: an associated PDF "Algebra" on a small screen becomes
                        // "Algebra~iphone" if the class loader finds that resource, and stays
                        // "Algebra" otherwise.
                        if (!UIUtils.isScreenLayoutSizeBig(this) && ApplicationDetails.supportsAssociatedPDFs()) {
                            pdfFileName = pdfFileName + "~iphone";
                            if (this.getClass().getClassLoader().getResource(pdfFileName) == null) {
                                pdfFileName = topic.getAssociatedPDF();
                            }
                        }

                        // This check runs after the suffix step, so a topic without an associated
                        // PDF gets its main title, even on small screens.
                        if (topic.getAssociatedPDF() == null) {
                            pdfFileName = topic.getMainTitle();
                        }

                    } else if (ApplicationDetails.displayPDFsBasedOnTopicName() && ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_TOPIC_SCREEN) {
                        pdfFileName = topic.getMainTitle();

                    } else if (ApplicationDetails.displayPDFsBasedOnTopicName() && topic.getHasLessons() && ApplicationDetails.getApplicationType() == Constants.TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN) {
                        pdfFileName = topic.getTitle();

                    } else if (ApplicationDetails.supportsNotesAndLessons() && ApplicationDetails.getApplicationType() == TypeOfApp.APP_WITH_MAIN_AND_TOPIC_SCREEN && topic.getHasLessons() && !topic.isHasNotes()) {
                        pdfFileName = topic.getTitle();
                    }

                    // A topic that matches no branch adds no file.
                    if (pdfFileName != null) {
                        fileNames.add(pdfFileName + ".pdf");

                    }

                }

            }

		}

	}
		return fileNames;
	}

	@Override
	public void onAsyncTaskFinish() {
		try {

			// The name comes from getBaseBundle, so saved state is used ahead of the intent
			// extras.
			String fileName = getBaseBundle().getCurrentAssociatedPDFName();
			// Example: study directory "Study" and name "Algebra" give "Study/Algebra.pdf", before
			// formatting and before the data directory path is put in front.
			String pdfFileName = ApplicationDetails.getStudyDirectoryName() + "/" + fileName + ".pdf";

			// The small-screen "~iphone" name is used only when it was found when the files were
			// written.
			if (!UIUtils.isScreenLayoutSizeBig(this) && ApplicationDetails.supportsAssociatedPDFs() && this.getClass().getClassLoader().getResource(fileName + "~iphone") != null) {
				pdfFileName = ApplicationDetails.getStudyDirectoryName() + "/" + fileName + "~iphone" + ".pdf";
			}

			pdfFileName = Utils.getFormattedFileName(pdfFileName);
			String filePath = Utils.getFullPathOfAppDataDirectoryOnExternalStorage(this) + pdfFileName;
			ActivityTrafficController.showPDF(this, filePath, true);
		} catch (ValvaraException e) {
			e.handleMe(this);
		}
	}
}
