// Stand-in for the Bukkit API's FileConfiguration (not the real API): top-level keys of a YAML file,
// read and written with SnakeYAML, with defaults for missing keys.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final FileConfiguration defaults;

    public FileConfiguration(InputStream yaml, FileConfiguration defaults) {
        Map<?, ?> loaded = yaml == null ? null : new Yaml().load(yaml);
        if (loaded != null) {
            // SnakeYAML loads a key such as 1: as an Integer; the plugins ask for it as "1".
            loaded.forEach((key, value) -> values.put(String.valueOf(key), value));
        }
        this.defaults = defaults;
    }

    /**
     * Keys are flat here; Bukkit reads a.b as nested sections.
     */
    private Object get(String path) {
        return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            items.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    /**
     * No parent folders are made here; Bukkit's save creates them.
     */
    public void save(File file) {
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            DumperOptions options = new DumperOptions();
            options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            new Yaml(options).dump(values, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
