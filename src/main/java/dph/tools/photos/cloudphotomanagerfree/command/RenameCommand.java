/*
 * Renames a list of cloud files one at a time according to a pattern. setFileIds stores the ids
 * and the current names as parallel lists, and setPattern stores the pattern. execute starts
 * renameNext, which builds the name for file index and either skips the file or asks the runner to
 * rename it. RenameLoopListener then updates the database, advances index and calls renameNext
 * again. buildNewName supports four forms: the date-prefix pattern, sed-like "s/old/new",
 * "rmleft/text", and any other string as a literal name.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class RenameCommand extends CloudOperation {

    String pattern;
    ArrayList<String> fileIds;
    /**
     * Names captured by setFileIds, parallel to fileIds. All patterns work on these stored names.
     */
    ArrayList<String> fileNames;

    int index;
    /**
     * Set before each rename and read by RenameLoopListener to update the cached entry.
     */
    String newName;

    @Override
    protected void parseParams() {
        fileIds = getCachedStringArray("FILEID_ARR");
        pattern = getString("pattern");
        fileNames = getStringArray("FILENAME_ARR");
    }


    public RenameCommand setFileIds(ArrayList<MediaFile> paths) {
        putFileItems("FILEID_ARR", paths);

        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < paths.size(); i++) {
            names.add(paths.get(i).getName());
        }

        putStringList("FILENAME_ARR", names);
        return this;
    }

    public RenameCommand setPattern(String pattern) {
        putString("pattern", pattern);
        return this;
    }


    final void renameNext() {
        // At the end, or at once for an empty list, listeners get code 2 and the command finishes.
        if (index >= fileIds.size()) {
            ServiceLocator.getInstance().getListener().notifyChange(2);
            finish();
            return;
        }


        newName = buildNewName(index);
        // A null name skips the file: it is removed from the album list, listeners get code 0, and
        // the next index is handled directly.
        if (newName == null) {
            ServiceLocator.getInstance().getAlbumList().removeItem(new MediaFile().setId(fileIds.get(index)));
            ServiceLocator.getInstance().getListener().notifyChange(0);
            index++;
            renameNext();
        } else {
            getRunner().renameFile(new MediaFile().setId(fileIds.get(index)), newName, new RenameLoopListener(this));
        }
    }

    private String buildNewName(int index) {

        String newName = null;
        // Prefixes the EXIF date kept in the database "date" field. Files with no date are
        // skipped.
        if (pattern.equals("${date}_${time}_${filename}")) {
            String oldName = fileNames.get(index);

            MediaFile file = new MediaFile().setId(fileIds.get(index));
            // The lookup result is ignored, and the date is read from file after it. A missing
            // entry leads to a null date and a skip.
            ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(ServiceLocator.getInstance().getAccount(), file);
            String date = file.getExtraField("date");
            if (date == null) {
                return null;
            }
            // EXIF "YYYY:MM:DD HH:MM:SS" gives datePrefix "YYYYMMDD_HHMMSS", compactDate
            // "YYYYMMDDHHMMSS" and isoDate "YYYYMMDDTHHMMSS".
            date = date.replaceAll(":", "");
            String datePrefix = date.replaceAll(" ", "_");
            String compactDate = date.replaceAll(" ", "");
            String isoDate = date.replaceAll(" ", "T");

            // A name that already starts with the datePrefix is skipped, so a rerun does not add
            // the prefix twice.
            if (oldName.indexOf(datePrefix) == 0) {
                return null;
            }


            // An existing compact or T-form timestamp, plus one separator, is stripped before the
            // datePrefix is added. replace removes every occurrence, not only the leading one.
            if (oldName.indexOf(compactDate) == 0) {
                oldName = oldName.replace(compactDate + "_", "");
                oldName = oldName.replace(compactDate + " ", "");
                oldName = oldName.replace(compactDate + "-", "");
                oldName = oldName.replace(compactDate, "");

            } else {
                if (oldName.indexOf(isoDate) == 0) {
                    oldName = oldName.replace(isoDate + "_", "");
                    oldName = oldName.replace(isoDate + " ", "");
                    oldName = oldName.replace(isoDate + "-", "");
                    oldName = oldName.replace(isoDate, "");
                }
            }

            // "IMG_1.jpg" with date "YYYY:MM:DD HH:MM:SS" becomes "YYYYMMDD_HHMMSS_IMG_1.jpg".
            newName = datePrefix + "_" + oldName;
        } else if (pattern.indexOf("s/") == 0) {
            // "s//" has an empty search part and is skipped.
            if (pattern.indexOf("s//") == 0) {
                return null;
            } else {
                // split drops trailing empty strings, so "s/abc/" gives 2 parts and deletes "abc",
                // while "s/abc/xyz" gives 3 parts. Four or more parts return null.
                String[] splittedCommand = pattern.split("/");
                if (splittedCommand.length == 2) {
                    // The search part is a regular expression because replaceAll is used, so
                    // characters such as "." match broadly.
                    newName = fileNames.get(index).replaceAll(splittedCommand[1], "");
                } else {
                    if (splittedCommand.length != 3) {
                        return null;
                    }
                    newName = fileNames.get(index).replaceAll(splittedCommand[1], splittedCommand[2]);
                }

                if (splittedCommand[1].length() == 0) {
                    return null;
                }

                // An empty result is skipped rather than renaming a file to an empty name.
                if (newName == null || newName.equals("")) {
                    return null;
                }
            }
        } else if (pattern.indexOf("rmleft/") == 0) {
            // Cuts everything before the first occurrence of the text: "IMG_abc.jpg" with
            // "rmleft/abc" gives "abc.jpg".
            String[] splittedCommand = pattern.split("/");
            if (splittedCommand.length == 2) {
                int idx = fileNames.get(index).indexOf(splittedCommand[1]);
                // idx 0 (the name already starts with the text) and -1 (the text is absent) both
                // fall through to null.
                if (idx > 0) {
                    return fileNames.get(index).substring(idx, fileNames.get(index).length());
                }
            }

            return null;

        } else {
            // Any other pattern becomes the literal new name of every file in the list.
            newName = pattern;
        }

        return newName;

    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getDescription() {
        return "Rename (" + index + "/" + fileIds.size() + ")";
    }

    @Override
    public void execute() {
        // index is reset so every run starts from the first file.
        index = 0;
        renameNext();
    }
}
