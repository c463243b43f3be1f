// Stand-in for Minecraft's ProblemReporter (host of the MAB mod); not the real class.
package net.minecraft.util;

import org.slf4j.Logger;

/** Problems met while reading or writing an entity's data; a collector logs them when closed. */
public interface ProblemReporter {
    void report(String problem);

    class ScopedCollector implements ProblemReporter, AutoCloseable {
        private final String path;
        private final Logger logger;
        private final StringBuilder problems = new StringBuilder();

        public ScopedCollector(String path, Logger logger) {
            this.path = path;
            this.logger = logger;
        }

        @Override
        public void report(String problem) {
            problems.append(' ').append(problem);
        }

        @Override
        public void close() {
            if (problems.length() > 0) logger.warn("Problems in {}:{}", path, problems);
        }
    }
}
