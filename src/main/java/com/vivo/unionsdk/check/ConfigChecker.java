/*
 * Checks that the host app's installed manifest and resources agree with a declared configuration
 * packaged in the app's assets. doTask opens and reads that asset, has ManifestParser turn it into
 * a ManifestInfo, and has PackageInfoLoader load the app's own package data. It then runs a fixed
 * series of checks, and each appends messages to a shared problems list instead of stopping. At
 * the end, throwIfProblems always logs a summary and throws IllegalArgumentException only if at
 * least one problem was recorded, so all mismatches surface together.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.InstalledPackageInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a SafetyTask through doTask and is meant to be built with a Context and then run once.
 */
public class ConfigChecker extends SafetyTask {
    /**
     * Holds the application context rather than the caller's, so the checker does not keep an
     * Activity alive.
     */
    private Context context;
    /**
     * Every check appends here, and nothing clears the list, so entries from an earlier doTask
     * call on the same instance stay in it.
     */
    private ArrayList<String> problems = new ArrayList<>();

    public ConfigChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Joins every problem, each followed by the same separator, logs the result at info level, and
     * throws only when the list is non-empty.
     */
    private void throwIfProblems() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = this.problems.iterator();
        while (it.hasNext()) {
            sb.append(it.next() + StringDecryptor.decrypt2(new byte[]{}, 235));
        }
        // Only reached with an empty list, so the log gets a fixed placeholder text instead of an
        // empty body.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecryptor.decrypt2(new byte[]{}, 37));
        }
        String str = StringDecoder.decode(new byte[]{}, 238) + sb.toString() + StringDecoder.decode(new byte[]{}, 26);
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 222), str);
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 133) + sb.toString() + StringDecoder.decode(new byte[]{}, 5));
        }
    }

    /**
     * Each configured meta-data name must be present in the package with a non-empty value. If the
     * config also gives a value, the package value must equal it exactly.
     */
    private void checkMetaData(ManifestInfo manifest, InstalledPackageInfo pkg) {
        ArrayList<MetaItem> metaItems = manifest.getMetaItems();
        Bundle metaData = pkg.getMetaData();
        if (!metaItems.isEmpty()) {
            // With no meta-data bundle in the package, every configured item is reported as
            // missing and the per-item checks are skipped.
            if (metaData == null) {
                Iterator<MetaItem> it = metaItems.iterator();
                while (it.hasNext()) {
                    MetaItem metaItem = it.next();
                    this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 223) + metaItem.getName());
                }
                return;
            }
            for (MetaItem metaItem : metaItems) {
                String name = metaItem.getName();
                String value = metaItem.getValue();
                String string = metaData.getString(name);
                if (TextUtils.isEmpty(string)) {
                    this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 193) + name);
                } else if (!TextUtils.isEmpty(value) && !value.equals(string)) {
                    this.problems.add(StringDecoder.decode(new byte[]{}, 162) + name);
                }
            }
        }
    }

    /**
     * Reports each service named in the config that the package does not declare.
     */
    private void checkMissingServices(ManifestInfo manifest, InstalledPackageInfo pkg) {
        Map<String, ManifestEntry> allServices = pkg.getServices();
        for (ManifestEntry entry : manifest.getServices()) {
            String name = entry.getName();
            if (allServices.get(name) == null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 79) + name);
            }
        }
    }

    /**
     * Unlike services, a provider is reported when the package already declares one with the
     * configured name.
     */
    private void checkProviderConflicts(ManifestInfo manifest, InstalledPackageInfo pkg) {
        Map<String, ComponentEntry> allProviders = pkg.getProviders();
        for (ComponentEntry componentEntry : manifest.getProviders()) {
            String name = componentEntry.getName();
            if (allProviders.get(name) != null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 173) + name);
            }
        }
    }

    /**
     * Like providers, a configured receiver name counts as a problem when the package already
     * declares it.
     */
    private void checkReceiverConflicts(ManifestInfo manifest, InstalledPackageInfo pkg) {
        Map<String, ManifestEntry> allReceivers = pkg.getReceivers();
        for (ManifestEntry entry : manifest.getReceivers()) {
            String name = entry.getName();
            if (allReceivers.get(name) != null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 11) + name);
            }
        }
    }

    /**
     * Early failures at each step (asset not opened, config not parsed, package not loaded) record
     * one problem and throw right away. Otherwise all checks run before the single throwIfProblems
     * call.
     */
    @Override // com.vivo.unionsdk.utils.SafetyTask
    public void doTask() {
        InputStream is = null;
        try {
            try {
                is = this.context.getAssets().open(StringDecryptor.decrypt2(new byte[]{}, 56));
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 210), StringDecryptor.decrypt2(new byte[]{}, 84), e);
            }
            if (is == null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 189));
                throwIfProblems();
                return;
            }
            byte[] content = null;
            try {
                content = readStream(is);
            } catch (IOException e2) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 220), StringDecryptor.decrypt2(new byte[]{}, 162), e2);
            }
            // A read failure returns without recording a problem, so no summary is logged and
            // nothing is thrown on this path.
            if (content == null) {
                LOG.e(StringDecryptor.decrypt2(new byte[]{}, 193), StringDecryptor.decrypt2(new byte[]{}, 162));
                return;
            }
            // The parser reads from an in-memory copy, so the asset stream is only needed long
            // enough to read it fully.
            InputStream contentStream = new ByteArrayInputStream(content);
            ManifestInfo manifest = ManifestParser.parseConfig(this.context, contentStream);
            if (manifest == null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 179));
                throwIfProblems();
                return;
            }
            InstalledPackageInfo pkg = PackageInfoLoader.parsePackage(this.context);
            if (pkg == null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 233));
                throwIfProblems();
                return;
            }
            // The checks only append to problems, so their order changes only the order of
            // messages in the final report.
            checkActivities(manifest, pkg);
            checkReceiverConflicts(manifest, pkg);
            checkProviderConflicts(manifest, pkg);
            checkMissingServices(manifest, pkg);
            checkMetaData(manifest, pkg);
            checkOutwardConfig();
            checkResourceIds(manifest);
        } finally {
            FileUtils.closeQuietly(is);
        }
        // Runs after the finally block has closed the asset stream, and only when no early return
        // was taken.
        throwIfProblems();
    }

    /**
     * A configured activity must exist in the package with the same theme, and only then are its
     * intent filters compared. A configured alias is reported when the package already has an
     * activity of that name.
     */
    private void checkActivities(ManifestInfo manifest, InstalledPackageInfo pkg) {
        ArrayList<ComponentEntry> activitiesFromConfig = manifest.getActivities();
        ArrayList<ComponentEntry> activityAliasesFromConfig = manifest.getActivityAliases();
        Map<String, ComponentEntry> allActivities = pkg.getActivities();
        for (ComponentEntry configActivity : activitiesFromConfig) {
            String configName = configActivity.getName();
            ComponentEntry packageActivity = allActivities.get(configName);
            if (packageActivity == null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 212) + configName);
            } else if (configActivity.getTheme() != packageActivity.getTheme()) {
                this.problems.add(StringDecoder.decode(new byte[]{}, 171) + configName);
            } else {
                checkIntentFilters(configActivity.getIntentFilters(), packageActivity.getIntentFilters(), configName);
            }
        }
        for (ComponentEntry configAlias : activityAliasesFromConfig) {
            String aliasName = configAlias.getName();
            if (allActivities.get(aliasName) != null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 48) + aliasName);
            }
        }
    }

    /**
     * Does nothing unless MiitHelper.isOutward() is true. Otherwise it reads a second asset as
     * JSON and walks three nested string fields.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream is = null;
        try {
            is = this.context.getAssets().open(StringDecoder.decode(new byte[]{}, 164));
            if (is == null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 244));
                return;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            // Lines are joined without separators, which still leaves valid JSON text for the
            // parser.
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            String packerJson = JsonParser.getString(new JSONObject(builder.toString()), StringDecoder.decode(new byte[]{}, 91));
            if (!TextUtils.isEmpty(packerJson)) {
                String iDJson = JsonParser.getString(new JSONObject(packerJson), StringDecoder.decode(new byte[]{}, 154));
                if (!TextUtils.isEmpty(iDJson)) {
                    String channel = JsonParser.getString(new JSONObject(iDJson), StringDecoder.decode(new byte[]{}, 2));
                    // The only path with no problem is a non-empty innermost value that differs
                    // from the one excluded constant.
                    if (!TextUtils.isEmpty(channel) && !channel.equals(StringDecoder.decode(new byte[]{}, 93))) {
                        return;
                    }
                }
            }
            // Reached when any of the three nested fields is missing or empty, or the value equals
            // the excluded constant.
            this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 235));
        } catch (IOException e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 101), StringDecryptor.decrypt2(new byte[]{}, 117), e);
            // A problem is recorded only when the asset could not be opened; a read error after
            // opening is only logged.
            if (is == null) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 226));
            }
        } catch (JSONException e2) {
            // Malformed JSON is logged and records no problem.
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 56), StringDecryptor.decrypt2(new byte[]{}, 21), e2);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Matches configured filters against the package's filters. Configured filters with no
     * overlapping package filter stay in unauthorizedFilters, and package filters overlapped by no
     * configured filter stay in authorizedFilters. Any leftover on either side gives one problem
     * for the component.
     */
    private void checkIntentFilters(ArrayList<IntentFilter> filtersFromConfig, ArrayList<IntentFilter> filtersFromPackage, String name) {
        ArrayList<IntentFilter> authorizedFilters = new ArrayList<>();
        ArrayList<IntentFilter> unauthorizedFilters = new ArrayList<>();
        int configCount = filtersFromConfig.size();
        int packageCount = filtersFromPackage.size();
        // With no configured filters, every package filter counts as leftover, so the check passes
        // only if the package has none either.
        if (configCount == 0) {
            authorizedFilters.addAll(filtersFromPackage);
        } else if (packageCount == 0) {
            unauthorizedFilters.addAll(filtersFromConfig);
        } else {
            // For example, config filters [A, B] against package filters [A2, C], where only A
            // overlaps A2, end with unauthorizedFilters [B] and authorizedFilters [C], which is
            // reported.
            unauthorizedFilters.addAll(filtersFromConfig);
            authorizedFilters.addAll(filtersFromPackage);
            for (int i = 0; i < configCount; i++) {
                IntentFilter configFilter = filtersFromConfig.get(i);
                boolean authorized = false;
                for (int j = 0; j < packageCount; j++) {
                    IntentFilter packageFilter = filtersFromPackage.get(j);
                    if (filtersOverlap(configFilter, packageFilter)) {
                        authorized = true;
                        // The removed object is the same instance that was added from
                        // filtersFromPackage, so the removal finds it.
                        authorizedFilters.remove(packageFilter);
                    }
                }
                if (authorized) {
                    unauthorizedFilters.remove(configFilter);
                }
            }
        }
        if (authorizedFilters.size() > 0 || unauthorizedFilters.size() > 0) {
            this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 68) + name);
        }
    }

    /**
     * Two filters overlap only if all five parts (actions, categories, schemes, authorities,
     * paths) match, checked in that order, and the first mismatch stops the check.
     */
    private boolean filtersOverlap(IntentFilter configFilter, IntentFilter packageFilter) {
        if (!filterPartMatches(configFilter, packageFilter, 0)) {
            return false;
        }
        if (!filterPartMatches(configFilter, packageFilter, 1)) {
            return false;
        }
        if (!filterPartMatches(configFilter, packageFilter, 2)) {
            return false;
        }
        if (!filterPartMatches(configFilter, packageFilter, 3)) {
            return false;
        }
        if (!filterPartMatches(configFilter, packageFilter, 4)) {
            return false;
        }
        return true;
    }

    // partType: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean filterPartMatches(IntentFilter filter1, IntentFilter filter2, int partType) {
        int filter1Count;
        int filter2Count;
        if (partType == 0) {
            filter1Count = filter1.countActions();
            filter2Count = filter2.countActions();
        } else if (partType == 1) {
            filter1Count = filter1.countCategories();
            filter2Count = filter2.countCategories();
        } else if (partType == 2) {
            filter1Count = filter1.countDataSchemes();
            filter2Count = filter2.countDataSchemes();
        } else if (partType == 3) {
            filter1Count = filter1.countDataAuthorities();
            filter2Count = filter2.countDataAuthorities();
        } else if (partType == 4) {
            filter1Count = filter1.countDataPaths();
            filter2Count = filter2.countDataPaths();
        } else {
            filter1Count = 0;
            filter2Count = 0;
        }
        // Parts with different counts never match, and a partType outside 0 to 4 gives zero for
        // both counts and so always matches.
        if (filter1Count != filter2Count) {
            return false;
        }
        // Each entry of filter1 must equal some entry of filter2. Because the counts are equal,
        // this compares the two sets of values whatever their order.
        for (int i = 0; i < filter1Count; i++) {
            boolean filter = false;
            for (int j = 0; j < filter2Count; j++) {
                String filter2Part = null;
                if (partType == 0) {
                    String filter1Part = filter1.getAction(i);
                    filter2Part = filter2.getAction(j);
                    if (filter1Part.equals(filter2Part)) {
                        filter = true;
                    }
                } else if (partType == 1) {
                    String filter1Part2 = filter1.getCategory(i);
                    filter2Part = filter2.getCategory(j);
                    if (filter1Part2.equals(filter2Part)) {
                        filter = true;
                    }
                } else if (partType == 2) {
                    String filter1Part3 = filter1.getDataScheme(i);
                    filter2Part = filter2.getDataScheme(j);
                    if (filter1Part3.equals(filter2Part)) {
                        filter = true;
                    }
                } else if (partType == 3) {
                    // Authorities are compared by host alone, so two filters that differ only in
                    // port still match here.
                    String filter1Part4 = filter1.getDataAuthority(i).getHost();
                    filter2Part = filter2.getDataAuthority(j).getHost();
                    if (filter1Part4.equals(filter2Part)) {
                        filter = true;
                    }
                } else if (partType == 4) {
                    // Paths are compared by their path string alone, without the pattern type.
                    String filter1Part5 = filter1.getDataPath(i).getPath();
                    filter2Part = filter2.getDataPath(j).getPath();
                    if (filter1Part5.equals(filter2Part)) {
                        filter = true;
                    }
                }
            }
            if (!filter) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and returns all bytes read. The stream is
     * left open for the caller to close.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (true) {
            int bytesRead = is.read(buf);
            if (bytesRead == -1) {
                return bos.toByteArray();
            }
            bos.write(buf, 0, bytesRead);
        }
    }

    /**
     * Reports each configured drawable, layout or string name that already resolves to a resource
     * in the host package under the type passed to getIdentifier.
     */
    private void checkResourceIds(ManifestInfo manifest) {
        ArrayList<String> drawables = manifest.getDrawableNames();
        ArrayList<String> layouts = manifest.getLayoutNames();
        ArrayList<String> strs = manifest.getStringNames();
        for (String name : drawables) {
            // getIdentifier returns 0 when no such resource exists, so any positive id means the
            // name is already taken.
            if (this.context.getResources().getIdentifier(name, StringDecryptor.decrypt2(new byte[]{}, 197), this.context.getPackageName()) > 0) {
                this.problems.add(StringDecoder.decode(new byte[]{}, 195) + name);
            }
        }
        for (String name : layouts) {
            if (this.context.getResources().getIdentifier(name, StringDecryptor.decrypt2(new byte[]{}, 101), this.context.getPackageName()) > 0) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 51) + name);
            }
        }
        for (String name : strs) {
            if (this.context.getResources().getIdentifier(name, StringDecoder.decode(new byte[]{}, 230), this.context.getPackageName()) > 0) {
                this.problems.add(StringDecryptor.decrypt2(new byte[]{}, 207) + name);
            }
        }
    }
}
