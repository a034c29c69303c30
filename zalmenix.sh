#!/bin/sh
# Starts the zalmeNix workbench on $DISPLAY. It runs from the repository root, because the program
# reads and writes configuration/ (logs, copias, iconos) relative to the working directory.
# The process ends when the window is closed.
cd "$(dirname "$0")" || exit 1
[ -f target/plugins/zalmeNix.jar ] || mvn -q -B package -DskipTests || exit 1
# GTK loads only the print backends named in this file: without it SWT blocks for ever
# listing printers when an editor opens. Its one printer, "Print to LPR", runs lpr, and
# stubs/lpr, the printer stand-in, writes the job to impresiones/ as a PDF file.
# SWT 4.3 stays on GTK 2, which reads that file, while SWT_GTK3 is not set (to any value).
GTK2_RC_FILES="$PWD/configuration/gtkrc"
PATH="$PWD/stubs:$PATH"
export GTK2_RC_FILES PATH
exec java -Dosgi.noShutdown=false -cp target/plugins/org.eclipse.osgi.jar \
  org.eclipse.core.runtime.adaptor.EclipseStarter \
  -configuration configuration -data workspace -clean -consoleLog "$@"
