/*
 * Holds an INI-style configuration as an ordered list of sections, each keeping its raw text
 * lines, so a file can be read, edited key by key and written back with its comments, blank lines
 * and layout kept. load splits the input at "[name]" header lines, starting with a nameless
 * section for any text before the first header, and store writes the sections back in the same
 * order. getValue, putValue and remove find a section by case-insensitive name, then scan its
 * lines for the first "key=value" whose trimmed key matches exactly. getSectionLines hands out the
 * section's own line list, so edits made to it reach the next store.
 */
package com.ibm.tivoli.monitoring.install.applethtml;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedList;

public class INIFile {

    /**
     * Sections in file order; load and putValue append at the end and no method removes a section,
     * so calling load twice on one instance puts the second file's sections after the first.
     */
    private LinkedList sections;

    public INIFile() {
        RAS.entry(RASLevel.DEBUG_MAX);
        sections = new LinkedList();
        RAS.exit(RASLevel.DEBUG_MAX);
    }

    public boolean contains(String section, String property) {
        RAS.entry(RASLevel.DEBUG_MAX, new Object[] { section, property });
        // A key written as "key=" counts as present, because its value is the empty string rather
        // than null.
        boolean result = (getValue(section, property) != null);
        RAS.exit(RASLevel.DEBUG_MAX, result);
        return result;
    }

    public String getValue(String section, String property) {
        RAS.entry(RASLevel.DEBUG_MAX, new Object[] { section, property });

        String result = null;

        Section sect = getSection(section);

        if (sect != null) {
            result = sect.getValue(property);
        }

        RAS.exit(RASLevel.DEBUG_MAX, result);
        return result;
    }

    public void putValue(String section, String property, String value) {
        RAS.entry(RASLevel.DEBUG_MAX, new Object[] { section, property, value });

        // A missing section is created at the end of the list, so a later store writes its
        // "[name]" header after all existing sections.
        Section sect = getSection(section);

        // Add the section if it does not exist
        if (sect == null) {
            sect = new Section(section);
            sections.add(sect);
        }

        sect.putValue(property, value); // Add/change the property set the
                                        // value

        RAS.exit(RASLevel.DEBUG_MAX);
    }

    /**
     * Returns the removed value, or null when the section or key is absent; only the first
     * matching line is dropped, so a repeated key keeps its later copies.
     */
    public String remove(String section, String property) {
        RAS.entry(RASLevel.DEBUG_MAX, new Object[] { section, property });
        String result = null;
        Section sect = getSection(section);
        if (sect != null) {
            result = sect.remove(property);
        }
        RAS.exit(RASLevel.DEBUG_MAX, result);
        return result;
    }

    /**
     * Each line is added to the section opened by the most recent header, with its text unchanged,
     * so comments survive a load and store round trip. The stream is read with the platform
     * default charset and is closed when done, also on failure.
     */
    public void load(InputStream input) throws IOException {
        RAS.entry(RASLevel.DEBUG_MAX, input);
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(input));

            String line = null;
            Section currentSection = null;

            // Add the initial section nameless section that
            // is for all the lines in the config file
            // before the first section
            currentSection = new Section();
            sections.addLast(currentSection);

            while ((line = reader.readLine()) != null) {
                // matches needs the whole line to be a bracketed header, so "  [A]" with leading
                // blanks or "[A] ; note" stays an ordinary line, while "[ HTML File ]" opens a
                // section named "HTML File".
                if (line.matches("\\[.*\\]")) {
                    String sectionName = line.substring(1, line.length() - 1);
                    sectionName = sectionName.trim();
                    currentSection = new Section(sectionName);
                    sections.addLast(currentSection);
                } else {
                    currentSection.getLines().addLast(line);
                }
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
            RAS.exit(RASLevel.DEBUG_MAX);
        }
    }

    /**
     * Every line ends with "\n" whatever the platform, and text is written in the platform default
     * charset; closing the writer also closes output, so the caller cannot write to that stream
     * afterwards.
     */
    public void store(OutputStream output) throws IOException {
        RAS.entry(RASLevel.DEBUG_MAX, output);
        BufferedWriter writer = null;

        try {
            writer = new BufferedWriter(new OutputStreamWriter(output));

            for (int sectCount = 0; sectCount < sections.size(); sectCount++) {
                Section section = (Section) sections.get(sectCount);

                // Don't print out the section name if a null one, this is for
                // all the lines before the first section - in other words
                // the initial part of the file before the first [SECTION]
                if (section.getName().length() > 0) {
                    // The header is rebuilt from the trimmed name, so spaces inside the original
                    // brackets are not kept.
                    writer.write("[" + section.getName() + "]\n");
                }

                for (String line : (LinkedList<String>) section.getLines()) {
                    writer.write(line);
                    writer.write("\n");
                }
            }
            writer.flush();
        } finally {
            if (writer != null) {
                writer.close();
            }
            RAS.exit(RASLevel.DEBUG_MAX);
        }
    }

    /**
     * Linear scan returning the first section whose name equals sectionName ignoring case; a null
     * name matches nothing, and "" finds the nameless leading section that load creates.
     */
    private Section getSection(String sectionName) {
        RAS.entry(RASLevel.DEBUG_MAX, sectionName);
        Section section = null;

        for (int count = 0; count < sections.size(); count++) {
            Section test = (Section) sections.get(count);
            if (test.getName().equalsIgnoreCase(sectionName)) {
                section = test;
                break;
            }
        }
        RAS.exit(RASLevel.DEBUG_MAX, section);
        return section;
    }

    /**
     * Returns the section's live list, not a copy, so a caller that adds or removes lines changes
     * what store writes; null when no section has that name.
     */
    public LinkedList getSectionLines(String name) {
        RAS.entry(RASLevel.DEBUG_MAX, name);
        Section section = getSection(name);
        LinkedList result = null;
        if (section != null) {
            result = section.getLines();
            RAS.exit(RASLevel.DEBUG_MAX, result);
            return result;
        }
        RAS.exit(RASLevel.DEBUG_MAX);
        return null;
    }

    /**
     * Replaces the list only for an existing section; an unknown name is ignored rather than
     * creating the section.
     */
    public void setSectionLines(String name, LinkedList lines) {
        RAS.entry(RASLevel.DEBUG_MAX, new Object[] { name, lines });
        Section section = getSection(name);
        if (section != null) {
            section.setLines(lines);
        }
        RAS.exit(RASLevel.DEBUG_MAX);
    }

    /**
     * One named block of raw lines; the leading block before any header uses the empty name, which
     * store checks to skip writing a header.
     */
    private class Section {

        private String name;
        private LinkedList lines;

        public Section() {
            this("");
            RAS.entry(RASLevel.DEBUG_MAX);
            RAS.exit(RASLevel.DEBUG_MAX);
        }

        public Section(String name) {
            this(name, new LinkedList());
            RAS.entry(RASLevel.DEBUG_MAX);
            RAS.exit(RASLevel.DEBUG_MAX);
        }

        public Section(String name, LinkedList lines) {
            RAS.entry(RASLevel.DEBUG_MAX);
            this.name = name;
            this.lines = lines;
            RAS.exit(RASLevel.DEBUG_MAX);
        }

        public String getName() {
            RAS.entry(RASLevel.DEBUG_MAX);
            RAS.exit(RASLevel.DEBUG_MAX, name);
            return name;
        }

        public void setName(String name) {
            RAS.entry(RASLevel.DEBUG_MAX, name);
            this.name = name;
            RAS.exit(RASLevel.DEBUG_MAX);
        }

        public LinkedList getLines() {
            RAS.entry(RASLevel.DEBUG_MAX);
            RAS.exit(RASLevel.DEBUG_MAX, lines);
            return lines;
        }

        public void setLines(LinkedList lines) {
            RAS.entry(RASLevel.DEBUG_MAX, lines);
            this.lines = lines;
            RAS.exit(RASLevel.DEBUG_MAX);
        }

        public String getValue(String property) {
            RAS.entry(RASLevel.DEBUG_MAX, property);
            String result = null;

            for (String line : (LinkedList<String>) lines) {
                int index = line.indexOf("=");

                if (index != -1) {
                    String name = line.substring(0, index).trim();
                    if (name.equals(property)) {
                        result = line.substring(index + 1, line.length()).trim();
                        break;
                    }
                }
            }
            RAS.exit(RASLevel.DEBUG_MAX, result);
            return result;
        }

        /**
         * Replacing keeps the line's position but rewrites it as "property=value" without the
         * original spacing; a new key is appended at the end of the section, after any trailing
         * comments or blank lines.
         */
        public void putValue(String property, String value) {
            RAS.entry(RASLevel.DEBUG_MAX, new Object[] { property, value });

            if (getValue(property) != null) {
                replaceValue(property, value);
            } else {
                lines.addLast(property + "=" + value);
            }
            RAS.exit(RASLevel.DEBUG_MAX);
        }

        private void replaceValue(String property, String value) {
            RAS.entry(RASLevel.DEBUG_MAX, lines);
            for (int count = 0; count < lines.size(); count++) {
                String line = (String) lines.get(count);
                int index = line.indexOf("=");
                if (index != -1) {
                    String name = line.substring(0, index).trim();
                    if (name.equals(property)) {
                        // Removing and then inserting at count puts the new line exactly where the
                        // old one was.
                        lines.remove(count);
                        lines.add(count, property + "=" + value);
                        break;
                    }
                }
            }
            RAS.exit(RASLevel.DEBUG_MAX);
        }

        public String remove(String property) {
            RAS.entry(RASLevel.DEBUG_MAX, property);
            String result = null;
            for (int count = 0; count < lines.size(); count++) {
                String line = (String) lines.get(count);
                int index = line.indexOf("=");
                if (index != -1) {
                    String name = line.substring(0, index).trim();
                    if (name.equals(property)) {
                        result = line.substring(index + 1).trim();
                        lines.remove(count);
                        break;
                    }
                }
            }
            RAS.exit(RASLevel.DEBUG_MAX, result);
            return result;
        }

        /**
         * Sections compare equal by name ignoring case, the same rule getSection uses to look them
         * up.
         */
        public boolean equals(Object obj) {
            RAS.entry(RASLevel.DEBUG_MAX, obj);
            boolean result = false;

            if (obj instanceof Section) {
                Section sect = (Section) obj;
                result = this.name.equalsIgnoreCase(sect.name);
            }

            RAS.exit(RASLevel.DEBUG_MAX, result);
            return result;
        }

        public int hashCode() {
            return this.name.hashCode();
        }
    }
}
