% Stand-in for the compiled MATLAB function test_Entry, whose source is not in the repo.
function [count, total] = test_Entry(a, b, c)
  count = nargin;
  total = 0;
  if nargin > 0, total = total + number(a); end
  if nargin > 1, total = total + number(b); end
  if nargin > 2, total = total + number(c); end
  if nargout == 0
    fprintf('%d inputs, sum %s\n', count, mat2str(total));
  end
end

% A char input, as from the command line, is read as a number.
function value = number(value)
  if ischar(value), value = str2double(value); end
end
