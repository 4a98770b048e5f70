#!/usr/bin/env perl
# Writes R.java for a package from aapt2's linked R.txt: every symbol, or only those named in a library's own R.txt
# (symbols that the link dropped get 0). Usage: rjava.pl <linked R.txt> <package> [<library R.txt>]
use strict; use warnings;
my ($linked, $pkg, $own) = @ARGV;
my (%val, %order);
open my $fh, '<', $linked or die; my $n = 0;
while (<$fh>) { chomp; my ($t, $type, $name, $v) = /^(int\[\]|int) (\w+) (\w+) (.*)$/ or next; $val{"$type $name"} = [$t, $v]; $order{"$type $name"} = $n++; }
my @keys;
if ($own) {
  open my $oh, '<', $own or die;
  while (<$oh>) { chomp; my ($t, $type, $name, $v) = /^(int\[\]|int) (\w+) (\w+) (.*)$/ or next;
    $val{"$type $name"} //= [$t, $t eq 'int' ? '0' : '{ }']; push @keys, "$type $name"; }
} else { @keys = sort { $order{$a} <=> $order{$b} } keys %val; }
my %types; push @{$types{(split / /, $_)[0]}}, $_ for @keys;
print "package $pkg;\n\npublic final class R {\n";
for my $type (sort keys %types) {
  print "  public static final class $type {\n";
  for my $k (@{$types{$type}}) { my ($t, $v) = @{$val{$k}}; my $name = (split / /, $k)[1];
    $v =~ s/^\{/{/; print "    public static final $t $name = $v;\n"; }
  print "  }\n";
}
print "}\n";
